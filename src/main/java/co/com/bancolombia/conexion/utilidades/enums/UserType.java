package co.com.bancolombia.conexion.utilidades.enums;

public enum UserType {
    /**
     * Each value's string matches the constant of the same name in Constants.
     */
    USUARIO_CONEXION("USUARIO_CONEXION"),USUARIO_CALIDAD("USUARIO_CALIDAD");

    private final String valor;

    UserType(String valor) {
        this.valor = valor;
    }

    public String getValor(){
        return this.valor;
    }
}
