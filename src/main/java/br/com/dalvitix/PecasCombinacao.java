/*
 * Holds the pieces of one combination in a list created on the first setPecas call; each call
 * appends three more pieces.
 */
package br.com.dalvitix;

import java.util.ArrayList;

public class PecasCombinacao {

    private ArrayList<PecaBean> pecas;

    /**
     * Appends rather than replaces: a second call leaves six entries, and getPeca(3) is then that
     * call's peca1.
     */
    public void setPecas(PecaBean peca1, PecaBean peca2, PecaBean peca3)
    {
        if(pecas == null){
            pecas = new ArrayList<PecaBean>();
        }
        pecas.add(peca1);
        pecas.add(peca2);
        pecas.add(peca3);
    }

    public PecaBean getPeca(int index)
    {
        return pecas.get(index);
    }

    public ArrayList<PecaBean> getPecas()
    {
        return pecas;
    }

    public ArrayList<Integer> getIdsPecas()
    {
        ArrayList<Integer> idsPecas = new ArrayList<Integer>();
        for (PecaBean peca: pecas) {
            idsPecas.add(peca.getId());
        }

        return idsPecas;
    }

}
