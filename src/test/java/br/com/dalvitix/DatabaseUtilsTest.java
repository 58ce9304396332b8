/*
 * Robolectric tests of DatabaseUtils. setUp stores four pieces and the combinations (1,3,4) and
 * (2,3,4), and each test queries or changes them. The ids noted beside the inserts hold only if
 * every test starts from an empty database. A combination holds a Corpo, a Pernas and a Pés piece
 * in that order, and its paths come back per slot.
 */
package br.com.dalvitix;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilsTest {

    private Application app;
    private DatabaseUtils databaseUtils;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        databaseUtils = new DatabaseUtils(app);
        databaseUtils.inserePeca(1, "/fotos/Foto_1_a.jpg"); //id 1
        databaseUtils.inserePeca(1, "/fotos/Foto_1_b.jpg"); //id 2
        databaseUtils.inserePeca(2, "/fotos/Foto_2_a.jpg"); //id 3
        databaseUtils.inserePeca(3, "/fotos/Foto_3_a.jpg"); //id 4
        databaseUtils.insereCombinacao(1, 3, 4);
        databaseUtils.insereCombinacao(2, 3, 4);
    }

    /**
     * Lists a combination's three paths in slot order 0 to 2, so they can be compared with an
     * expected list.
     */
    private ArrayList<String> caminhos(CaminhosCombinacao combinacao) {
        return new ArrayList<String>(Arrays.asList(combinacao.getCaminho(0), combinacao.getCaminho(1),
                combinacao.getCaminho(2)));
    }

    @Test
    public void contaPecasEBuscaCombinacoesPorPeca() {
        assertEquals(4, databaseUtils.getQuantidadePecas());
        assertEquals(2, databaseUtils.getQuantidadePecasPorCategoria(1));
        // An unknown category counts zero instead of failing.
        assertEquals(0, databaseUtils.getQuantidadePecasPorCategoria(5));
        assertEquals(2, databaseUtils.getQuantidadeCombinacoes());
        assertEquals(2, databaseUtils.getCombinacoes().size());

        // Category 1 with piece 2 selects the combinations whose first slot holds piece 2, which
        // here is only (2,3,4).
        ArrayList<CaminhosCombinacao> comCamisaB = databaseUtils.getCombinacoesPorPeca(1, 2);
        assertEquals(1, comCamisaB.size());
        assertEquals(Arrays.asList("/fotos/Foto_1_b.jpg", "/fotos/Foto_2_a.jpg", "/fotos/Foto_3_a.jpg"),
                caminhos(comCamisaB.get(0)));
        // Piece 3 sits in the Pernas slot of both combinations.
        assertEquals(2, databaseUtils.getCombinacoesPorPeca(2, 3).size());
        // The piece id is looked for in the slot of its category only.
        assertEquals(0, databaseUtils.getCombinacoesPorPeca(2, 1).size());
    }

    @Test
    public void combinacaoCasaOsTresLugaresNaOrdem() {
        assertTrue(databaseUtils.existeCombinacao(1, 3, 4));
        // The same ids in another order form a different combination.
        assertFalse(databaseUtils.existeCombinacao(3, 1, 4));

        // Removing a combination that is absent returns false and deletes nothing.
        assertFalse(databaseUtils.removeCombinacao(3, 1, 4));
        assertEquals(2, databaseUtils.getQuantidadeCombinacoes());
        assertTrue(databaseUtils.removeCombinacao(1, 3, 4));
        assertFalse(databaseUtils.existeCombinacao(1, 3, 4));
        assertTrue(databaseUtils.existeCombinacao(2, 3, 4));
    }

    @Test
    public void caminhosSaemNaOrdemDosLugares() {
        databaseUtils.inserePeca(1, "/fotos/z_corpo.jpg"); //id 5
        databaseUtils.inserePeca(2, "/fotos/a_pernas.jpg"); //id 6
        // Ids 5, 6 and 4, with paths whose alphabetical order runs the other way, show that the
        // paths follow slot order and not path order.
        databaseUtils.insereCombinacao(5, 6, 4);
        assertEquals(Arrays.asList("/fotos/z_corpo.jpg", "/fotos/a_pernas.jpg", "/fotos/Foto_3_a.jpg"),
                caminhos(databaseUtils.getCombinacoesPorPeca(1, 5).get(0)));
    }

    @Test
    public void mudancaDeVersaoRecriaAsTabelas() {
        // Releases the helper's connection before the same file is opened at another version.
        databaseUtils.close();
        // Opens the same file at version 2 with empty callbacks, leaving its tables as they were.
        // onDowngrade is overridden because SQLiteOpenHelper throws by default when the file's
        // version is higher than the one asked for. DatabaseUtils, reopening it at its own
        // version, is then expected to drop and recreate everything.
        SQLiteOpenHelper versaoAnterior = new SQLiteOpenHelper(app, "BANCO_DE_DADOS_DALVITIX", null, 2) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        versaoAnterior.getWritableDatabase();
        versaoAnterior.close();

        DatabaseUtils reaberto = new DatabaseUtils(app);
        assertEquals(0, reaberto.getQuantidadePecas());
        assertEquals(0, reaberto.getQuantidadeCombinacoes());
        // Category names come back in id order, which the spinner's position-plus-one rule depends
        // on.
        assertEquals(Arrays.asList("Corpo", "Pernas", "Pés"), reaberto.getListaNomesCategorias());
    }

}
