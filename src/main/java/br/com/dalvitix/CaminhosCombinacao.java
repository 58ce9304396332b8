/*
 * Holds the three image paths of one combination in a fixed order: index 0 body, 1 legs, 2 feet,
 * read back through getCaminho.
 */
package br.com.dalvitix;

import java.util.ArrayList;

class CaminhosCombinacao {

    private ArrayList<String> caminhos;

    public CaminhosCombinacao(String caminhoCorpo, String caminhoPernas, String caminhoPes) {

        if (caminhos == null) {
            caminhos = new ArrayList<>();
        }

        caminhos.add(caminhoCorpo);
        caminhos.add(caminhoPernas);
        caminhos.add(caminhoPes);

    }

    public String getCaminho(int posicao) {
        // Positions outside 0 to 2 throw IndexOutOfBoundsException from the list.
        return caminhos.get(posicao);
    }

}
