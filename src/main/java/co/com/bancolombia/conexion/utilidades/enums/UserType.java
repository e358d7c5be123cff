/*
 * Two user kinds, each holding the Constants string that spells its own name.
 */
package co.com.bancolombia.conexion.utilidades.enums;

import co.com.bancolombia.conexion.utilidades.constants.Constants;

public enum UserType {
    USUARIO_CONEXION(Constants.USUARIO_CONEXION),USUARIO_CALIDAD(Constants.USUARIO_CALIDAD);

    private final String valor;

    UserType(String valor) {
        this.valor = valor;
    }

    /**
     * Returns the Constants string; for these entries it equals name().
     */
    public String getValor(){
        return this.valor;
    }
}
