/*
 * Robolectric tests of ActivityVestir, which pages through stored combinations of three pieces,
 * and of the search round trip through ActivityPesquisaVestir. Pieces are written as real JPEGs
 * and inserted directly with DatabaseUtils. The screen is then opened with an optional Intent
 * carrying CategoriaSelecionada and PecaSelecionada; with those extras, only combinations using
 * that piece are paged. Every open idles the main looper so the pager and the menu exist before
 * they are checked.
 */
package br.com.dalvitix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityVestirTest {

    private DatabaseUtils databaseUtils;
    private File pastaFotos;

    @Before
    public void setUp() {
        databaseUtils = new DatabaseUtils(RuntimeEnvironment.getApplication());
        pastaFotos = databaseUtils.retornaCaminhoFotos();
    }

    private void criaPeca(int categoria, String nome) throws Exception {
        // The photo file is written first, so that it exists when the screen decodes it.
        databaseUtils.inserePeca(categoria, Fotos.criaFoto(pastaFotos, nome, 60, 30).getAbsolutePath());
    }

    private int idPeca(int categoria, int indice) {
        // indice follows the list order of getListaPecasPorCategoria, the same order in which
        // ActivityPesquisaVestir adds its photos.
        return databaseUtils.getListaPecasPorCategoria(categoria).get(indice).getId();
    }

    private ActivityVestir abreVestir(Intent intent) {
        ActivityVestir vestir = Robolectric.buildActivity(ActivityVestir.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return vestir;
    }

    private Menu menu(Activity activity) {
        // The support toolbar holds the action bar's menu. The tests read a null from findItem as
        // the item being absent from it.
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    private int paginas(Activity vestir) {
        return ((ViewPager) vestir.findViewById(R.id.pagerCombinacao)).getAdapter().getCount();
    }

    /** Two shirts, one pair of trousers and one pair of shoes, worn in two combinations. */
    private void criaDuasCombinacoes() throws Exception {
        criaPeca(1, "Foto_1_20261216_101010_1.jpg");
        criaPeca(1, "Foto_1_20261216_101010_2.jpg");
        criaPeca(2, "Foto_2_20261216_101010_1.jpg");
        criaPeca(3, "Foto_3_20261216_101010_1.jpg");
        // Both combinations share the trousers and the shoes and differ only in the shirt.
        // Filtering by the second shirt therefore keeps one page, and filtering by the trousers
        // keeps two.
        databaseUtils.insereCombinacao(idPeca(1, 0), idPeca(2, 0), idPeca(3, 0));
        databaseUtils.insereCombinacao(idPeca(1, 1), idPeca(2, 0), idPeca(3, 0));
    }

    @Test
    public void semCombinacaoMostraAMensagem() {
        ActivityVestir vestir = abreVestir(null);
        TextView texto = vestir.findViewById(R.id.texto_tela_vestir);
        assertEquals(vestir.getString(R.string.textoTelaVestir), texto.getText().toString());
        assertEquals(View.VISIBLE, vestir.findViewById(R.id.layout_texto_vestir).getVisibility());
        // The image area is dimmed to 0.3 alpha while the message shows; 0.001 is only the float
        // tolerance.
        assertEquals(0.3f, vestir.findViewById(R.id.layout_imagens_vestir).getAlpha(), 0.001f);
        // With no combination there is nothing to search, so the search item must be absent.
        assertNull(menu(vestir).findItem(R.id.menuVestirPesquisar));
    }

    @Test
    public void mostraUmaPaginaPorCombinacao() throws Exception {
        criaDuasCombinacoes();
        ActivityVestir vestir = abreVestir(null);
        assertEquals(2, paginas(vestir));
        assertEquals(View.INVISIBLE, vestir.findViewById(R.id.layout_texto_vestir).getVisibility());
        assertNotNull(menu(vestir).findItem(R.id.menuVestirPesquisar));
        // The clear item appears only while a search filter is active.
        assertNull(menu(vestir).findItem(R.id.menuVestirLimparPesquisa));
    }

    @Test
    public void combinacaoComFotoApagadaSaiDaLista() throws Exception {
        criaDuasCombinacoes();
        // Deleting the second shirt's file and then calling apagaPecasArquivosInexistentes must
        // also drop the combination that used it.
        new File(pastaFotos, "Foto_1_20261216_101010_2.jpg").delete();
        databaseUtils.apagaPecasArquivosInexistentes();
        assertEquals(1, paginas(abreVestir(null)));
        // Filtering by the shared trousers would give two pages if the combination with the
        // deleted shirt had survived.
        assertEquals(1, paginas(abreVestir(new Intent(RuntimeEnvironment.getApplication(), ActivityVestir.class)
                .putExtra("CategoriaSelecionada", 2).putExtra("PecaSelecionada", idPeca(2, 0)))));
    }

    @Test
    public void pesquisaPorPecaFiltraELimpa() throws Exception {
        criaDuasCombinacoes();
        ActivityVestir vestir = abreVestir(null);
        // The search item starts ActivityPesquisaVestir for a result; the shadow records that
        // request so its intent can be reused below.
        shadowOf(vestir).clickMenuItem(R.id.menuVestirPesquisar);
        ShadowActivity.IntentForResult pedido = shadowOf(vestir).getNextStartedActivityForResult();
        assertEquals(ActivityPesquisaVestir.class.getName(), pedido.intent.getComponent().getClassName());

        // Back without a pick changes nothing.
        shadowOf(vestir).clearNextStartedActivities();
        // A cancelled result with no data must not restart the screen.
        shadowOf(vestir).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(vestir).getNextStartedActivity());

        // ActivityPesquisaVestir reads no extras, so the request intent only gives it its
        // component.
        ActivityPesquisaVestir pesquisa = Robolectric.buildActivity(ActivityPesquisaVestir.class, pedido.intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner categorias = pesquisa.findViewById(R.id.spinnerCategoriaPesquisa);
        // Position 0 is Corpo, so the first selection lists category 1 and its two shirts.
        assertEquals("Corpo", categorias.getItemAtPosition(0));
        LinearLayout pecas = pesquisa.findViewById(R.id.layoutPecasPesquisa);
        assertEquals(2, pecas.getChildCount());
        assertNotNull(((ImageView) pecas.getChildAt(1)).getDrawable());
        // Clicking the second photo picks the second shirt, which is worn in only one combination.
        pecas.getChildAt(1).performClick();

        Intent escolha = shadowOf(pesquisa).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pesquisa).getResultCode());
        assertEquals(1, escolha.getIntExtra("CategoriaSelecionada", 0));
        assertEquals(idPeca(1, 1), escolha.getIntExtra("PecaSelecionada", 0));

        shadowOf(vestir).receiveResult(pedido.intent, Activity.RESULT_OK, escolha);
        // On RESULT_OK the screen starts a new ActivityVestir carrying the pick; that next intent
        // is opened here as a fresh activity.
        ActivityVestir filtrada = abreVestir(shadowOf(vestir).getNextStartedActivity());
        assertEquals(1, paginas(filtrada));
        assertNotNull(menu(filtrada).findItem(R.id.menuVestirLimparPesquisa));

        shadowOf(filtrada).clickMenuItem(R.id.menuVestirLimparPesquisa);
        // Clearing starts another ActivityVestir without the extras, so all combinations come
        // back.
        ActivityVestir todas = abreVestir(shadowOf(filtrada).getNextStartedActivity());
        assertEquals(2, paginas(todas));
        assertNull(menu(todas).findItem(R.id.menuVestirLimparPesquisa));
    }

    @Test
    public void pesquisaSemCombinacaoMostraAMensagem() throws Exception {
        criaDuasCombinacoes();
        // A second pair of trousers that no combination uses.
        criaPeca(2, "Foto_2_20261216_101010_2.jpg");
        ActivityPesquisaVestir pesquisa = Robolectric.buildActivity(ActivityPesquisaVestir.class).setup().get();
        Spinner categorias = pesquisa.findViewById(R.id.spinnerCategoriaPesquisa);
        // Position 1 selects category 2; idling runs the selection callback, which rebuilds the
        // photo list.
        categorias.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout pecas = pesquisa.findViewById(R.id.layoutPecasPesquisa);
        assertEquals(2, pecas.getChildCount());
        // Child 1 is the new trousers, so the filter finds no combination.
        pecas.getChildAt(1).performClick();

        Intent escolha = shadowOf(pesquisa).getResultIntent();
        assertEquals(2, escolha.getIntExtra("CategoriaSelecionada", 0));
        ActivityVestir vestir = abreVestir(new Intent(RuntimeEnvironment.getApplication(), ActivityVestir.class)
                .putExtras(escolha));
        // An empty filter gives no pages and a message other than the one shown for no
        // combinations at all.
        assertEquals(0, paginas(vestir));
        TextView texto = vestir.findViewById(R.id.texto_tela_vestir);
        assertEquals(vestir.getString(R.string.textoTelaVestirPesquisaVazia), texto.getText().toString());
    }

}
