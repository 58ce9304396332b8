/*
 * Supplies ViewPager pages, one per combination, each showing the three piece images of that
 * combination. The constructor loads the list of path triples once from DatabaseUtils: all
 * combinations when the category is 0, otherwise those holding the given piece in that category's
 * slot. instantiateItem inflates pager_triple_item, fills its three ImageViews from the triple at
 * that position and adds the view to the container. The view itself is the page key, which
 * isViewFromObject and destroyItem rely on.
 */
package br.com.dalvitix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class PagerAdapterCombinacao extends PagerAdapter {

    /**
     * Context
     */
    private Context mContext;

    /**
     * LayoutInflater
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Classe para trabalhar com o banco de dados
     */
    private DatabaseUtils databaseUtils;

    /**
     * Filled once in the constructor and never reloaded, so the page count stays fixed for this
     * adapter instance.
     */
    private ArrayList<CaminhosCombinacao> caminhosCombinacao;

    /**
     * Construtor padrão do PagerAdapter
     */
    public PagerAdapterCombinacao(Context context, int categoria, int peca) {
        // Iniciando os objetos que iremos utilizar
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        databaseUtils = new DatabaseUtils(context);

        //Se escolheu a categoria zero, exibe todas as combinacoes e nao somente as combinacoes da peca escolhida
        if(categoria == 0) {
            caminhosCombinacao = databaseUtils.getCombinacoes();
        }
        else
        {
            caminhosCombinacao = databaseUtils.getCombinacoesPorPeca(categoria, peca);
        }

    }

    @Override
    public int getCount() {
        // Retorna a quantidade de paginas.
        return caminhosCombinacao.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // O objeto obtido através do método instantiateItem(ViewGroup, int)
        // é a própria view, então basta retornar view == object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because addView below attaches the page explicitly.
        View itemView = mLayoutInflater.inflate(R.layout.pager_triple_item, container, false);

        ImageView imageView = itemView.findViewById(R.id.imageView1);
        File arquivoImagem = new File(caminhosCombinacao.get(position).getCaminho(0));
        // When a file is missing, that ImageView keeps whatever the layout defines. Existing files
        // are decoded at full resolution.
        if(arquivoImagem.exists()){
            Bitmap bitmapImagem = BitmapFactory.decodeFile(caminhosCombinacao.get(position).getCaminho(0));
            imageView.setImageBitmap(bitmapImagem);
        }

        imageView = itemView.findViewById(R.id.imageView2);
        arquivoImagem = new File(caminhosCombinacao.get(position).getCaminho(1));
        if(arquivoImagem.exists()){
            Bitmap bitmapImagem = BitmapFactory.decodeFile(caminhosCombinacao.get(position).getCaminho(1));
            imageView.setImageBitmap(bitmapImagem);
        }

        imageView = itemView.findViewById(R.id.imageView3);
        arquivoImagem = new File(caminhosCombinacao.get(position).getCaminho(2));
        if(arquivoImagem.exists()){
            Bitmap bitmapImagem = BitmapFactory.decodeFile(caminhosCombinacao.get(position).getCaminho(2));
            imageView.setImageBitmap(bitmapImagem);
        }

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
