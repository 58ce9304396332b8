package br.com.dalvitix;

import java.util.ArrayList;

class CaminhosCombinacao {

    private ArrayList<String> pecas;

    public CaminhosCombinacao(String caminhoCabeca, String caminhoTronco, String caminhoPernas) {

        if (pecas == null) {
            pecas = new ArrayList<>();
        }

        pecas.add(caminhoCabeca);
        pecas.add(caminhoTronco);
        pecas.add(caminhoPernas);

    }

    public String getCaminho(int posicao) {
        return pecas.get(posicao);
    }

}
