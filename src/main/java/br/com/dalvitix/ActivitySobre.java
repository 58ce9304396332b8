/*
 * Shows an about screen whose body is a WebView rendering HTML kept in string resources. onCreate
 * loads the about text first, then acoesBotoes wires three buttons that each swap the same WebView
 * to another HTML resource: about, terms and conditions, or author. Every load passes a null base
 * URL and the string's HTML as UTF-8 text, and whatever was shown stays until another button
 * replaces it.
 */
package br.com.dalvitix;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class ActivitySobre extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle("Sobre o aplicativo Dalvitix");
        }

        WebView textoDescricaoSobre = findViewById(R.id.textoDescricaoSobre);
        // The transparent background lets the layout behind the WebView show through the HTML
        // instead of the WebView's default fill.
        textoDescricaoSobre.setBackgroundColor(Color.TRANSPARENT);
        textoDescricaoSobre.loadDataWithBaseURL(null, getResources().getString(R.string.textoDescricaoSobre), "text/html", "utf-8", null);

        acoesBotoes();
    }

    private void acoesBotoes() {
        // This is the same WebView that onCreate filled, looked up again and declared final so the
        // anonymous listeners can capture it. Each click replaces the whole page rather than
        // adding to it.
        final WebView textoDescricaoSobre = findViewById(R.id.textoDescricaoSobre);
        Button botaoSobre = findViewById(R.id.botaoSobre);
        botaoSobre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textoDescricaoSobre.loadDataWithBaseURL(null, getResources().getString(R.string.textoDescricaoSobre), "text/html", "utf-8", null);
            }
        });
        Button botaoTermos = findViewById(R.id.botaoTermos);
        botaoTermos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textoDescricaoSobre.loadDataWithBaseURL(null, getResources().getString(R.string.textoTermosECondicoes), "text/html", "utf-8", null);
            }
        });
        Button botaoSobreOAutor = findViewById(R.id.botaoSobreOAutor);
        botaoSobreOAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textoDescricaoSobre.loadDataWithBaseURL(null, getResources().getString(R.string.textoDescricaoSobreOAutor), "text/html", "utf-8", null);
            }
        });
    }

}
