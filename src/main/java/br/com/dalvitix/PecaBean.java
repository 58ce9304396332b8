/*
 * Value object filled once through its constructor, with no setters; only the id and the photo
 * path are read back through getters.
 */
package br.com.dalvitix;

/**
 * One row of PECA: the piece's id, its category id and the path of its photo file.
 */
public class PecaBean {

    private int id;
    private int idCategoria;
    private String caminho;

    public PecaBean(int id, int idCategoria, String caminho) {
        this.id = id;
        this.idCategoria = idCategoria;
        this.caminho = caminho;
    }

    public int getId() {
        return id;
    }

    public String getCaminho() {
        return caminho;
    }

}
