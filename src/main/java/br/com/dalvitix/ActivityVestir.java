/*
 * Shows outfit combinations in a ViewPager, optionally narrowed to one piece chosen on a search
 * screen. The filter lives in categoriaSelecionada and pecaSelecionada, which onCreate reads from
 * the launching intent and hands to PagerAdapterCombinacao; 0 in either means no filter. Picking a
 * search result or clearing it never updates the pager in place: the activity relaunches itself
 * with the new pair as extras and finishes. The options menu reads databaseUtils, which onCreate
 * sets, so it relies on onCreate having run first.
 */
package br.com.dalvitix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityVestir extends AppCompatActivity {

    /**
     * Request code that matches the search screen's result in onActivityResult.
     */
    private static final int PECA_SELECIONADA = 10;

    private int categoriaSelecionada = 0;
    private int pecaSelecionada = 0;

    private DatabaseUtils databaseUtils;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        // The clear option appears only while a full category-and-piece filter is active.
        if (categoriaSelecionada != 0 && pecaSelecionada != 0) {
            inflater.inflate(R.menu.menu_vestir_limpar_pesquisa, menu);
        }

        int totalCombinacoes = databaseUtils.getQuantidadeCombinacoes();
        // Search is offered only when at least one combination exists.
        if (totalCombinacoes > 0) {
            inflater.inflate(R.menu.menu_vestir, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        switch (item.getItemId()) {
            case R.id.menuVestirPesquisar: {
                Intent intent = new Intent(this, ActivityPesquisaVestir.class);
                startActivityForResult(intent, PECA_SELECIONADA);

                consumed = true;
            }
            break;
            case R.id.menuVestirLimparPesquisa: {
                categoriaSelecionada = 0;
                pecaSelecionada = 0;

                // The activity relaunches with both values set to 0 so the new instance loads
                // unfiltered. The zero-duration transition hides the swap.
                Intent intent = new Intent(this, ActivityVestir.class);
                intent.putExtra("CategoriaSelecionada", categoriaSelecionada);
                intent.putExtra("PecaSelecionada", pecaSelecionada);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();

                consumed = true;
            }
            break;
            default: {
                consumed = super.onOptionsItemSelected(item);
            }
        }

        return consumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PECA_SELECIONADA) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras default to 0, which the new instance treats as no filter.
                categoriaSelecionada = data.getIntExtra("CategoriaSelecionada", 0);
                pecaSelecionada = data.getIntExtra("PecaSelecionada", 0);

                Intent intent = new Intent(this, ActivityVestir.class);
                intent.putExtra("CategoriaSelecionada", categoriaSelecionada);
                intent.putExtra("PecaSelecionada", pecaSelecionada);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vestir);

        databaseUtils = new DatabaseUtils(this);

        boolean tevePesquisa = false;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 for an absent key, so a launch without these extras behaves like no
            // search.
            categoriaSelecionada = bundle.getInt("CategoriaSelecionada");
            pecaSelecionada = bundle.getInt("PecaSelecionada");

            // It counts as a search only when both values are nonzero. For example, category 3
            // with piece 0 shows the default empty text, not the empty-search text.
            tevePesquisa = (categoriaSelecionada != 0 && pecaSelecionada != 0);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle("Vestir");
        }

        LinearLayout textoLayout = findViewById(R.id.layout_texto_vestir);
        TextView textoTela = findViewById(R.id.texto_tela_vestir);
        LinearLayout imagensLayout = findViewById(R.id.layout_imagens_vestir);

        PagerAdapterCombinacao pagerAdapterCombinacao = new PagerAdapterCombinacao(this, categoriaSelecionada, pecaSelecionada);
        ViewPager mViewPager = findViewById(R.id.pagerCombinacao);
        mViewPager.setAdapter(pagerAdapterCombinacao);

        // With no pages, the explanatory text is shown and the images are dimmed to 30% opacity.
        // Otherwise the text is hidden and full opacity is restored.
        if (pagerAdapterCombinacao.getCount() == 0) {
            if (tevePesquisa) {
                textoTela.setText(R.string.textoTelaVestirPesquisaVazia);
            } else {
                textoTela.setText(R.string.textoTelaVestir);
            }

            textoLayout.setVisibility(View.VISIBLE);
            textoTela.setVisibility(View.VISIBLE);

            imagensLayout.setAlpha(0.3f);
        } else {
            textoLayout.setVisibility(View.INVISIBLE);
            textoTela.setVisibility(View.INVISIBLE);

            imagensLayout.setAlpha(1.0f);
        }
    }

}
