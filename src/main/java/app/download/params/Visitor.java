/*
 * Callback interface that receives a ParamBase instance through its single accept method.
 */
package app.download.params;

public interface Visitor {
    void accept(ParamBase paramBase);
}
