/*
 * Checks that ActivitySobre loads its description into a WebView and that each of three buttons
 * swaps in another string resource. The shown text is read from the shadow's last
 * loadDataWithBaseURL call, so this test only sees text loaded through that method.
 */
package br.com.dalvitix;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitySobreTest {

    @Test
    public void botoesTrocamOTexto() {
        ActivitySobre sobre = Robolectric.buildActivity(ActivitySobre.class).setup().get();
        assertEquals("Sobre o aplicativo Dalvitix", sobre.getSupportActionBar().getSubtitle());
        WebView texto = sobre.findViewById(R.id.textoDescricaoSobre);
        assertEquals(sobre.getString(R.string.textoDescricaoSobre), textoExibido(texto));

        sobre.findViewById(R.id.botaoTermos).performClick();
        assertEquals(sobre.getString(R.string.textoTermosECondicoes), textoExibido(texto));

        sobre.findViewById(R.id.botaoSobreOAutor).performClick();
        assertEquals(sobre.getString(R.string.textoDescricaoSobreOAutor), textoExibido(texto));

        // Coming back to the description last proves the buttons switch the text in both
        // directions, not only forward.
        sobre.findViewById(R.id.botaoSobre).performClick();
        assertEquals(sobre.getString(R.string.textoDescricaoSobre), textoExibido(texto));
    }

    private String textoExibido(WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

}
