/*
 * Keeps a SQLite database of three fixed categories, of pieces that each hold a category id and an
 * image file path, and of combinations that each reference three piece ids, one per category slot.
 * It also keeps the photo files on disk in step with that database. SQLiteOpenHelper calls
 * onCreate on the first open and onUpgrade when VERSAO_BANCO_DE_DADOS rises, and both rebuild the
 * schema from scratch. Each query method gets the database from getReadableDatabase or
 * getWritableDatabase and closes every cursor it opens before returning.
 * recriaPecasAPartirDosArquivos adds pieces for photos found in the directory from
 * retornaCaminhoFotos, and apagaPecasArquivosInexistentes removes pieces whose files are gone.
 */
package br.com.dalvitix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DatabaseUtils extends SQLiteOpenHelper {

    /**
     * The database file name given to SQLiteOpenHelper; a different name opens a separate, empty
     * database instead of renaming this one.
     */
    private final static String NOME_BANCO_DE_DADOS = "BANCO_DE_DADOS_DALVITIX";
    /**
     * Because onUpgrade drops every table, raising this number discards all stored pieces and
     * combinations on the next open.
     */
    private final static int VERSAO_BANCO_DE_DADOS = 3; //Versao do banco de dados (qualquer alteracao eh preciso incrementar o numero, para chamar o metodo onUpgrade novamente)
    private final static String NOME_TABELA_CATEGORIA = "CATEGORIA"; //Nomes das tabelas
    private final static String NOME_TABELA_PECA = "PECA";
    private final static String NOME_TABELA_COMBINACAO = "COMBINACAO";
    /**
     * The tables are addressed by position in these arrays, and each array's order matches its
     * CREATE TABLE order. Cursors from SELECT * are therefore read at the same positions, for
     * example getInt(1) on a PECA row is CAT_ID. Reordering an array changes both the schema and
     * every positional read.
     */
    private final static String[] COLUNAS_TABELA_CATEGORIA = {"CAT_ID", "CAT_NOME"}; //Colunas das tabelas
    private final static String[] COLUNAS_TABELA_PECA = {"PEC_ID", "CAT_ID", "PEC_CAMINHO_ARQUIVO"};
    /**
     * Slots 1, 2 and 3 hold the piece ids for categories 1, 2 and 3, so getCombinacoesPorPeca can
     * use a category number directly as an index into this array.
     */
    private final static String[] COLUNAS_TABELA_COMBINACAO = {"COM_ID", "PEC_ID_CATEGORIA_1", "PEC_ID_CATEGORIA_2", "PEC_ID_CATEGORIA_3"};
    /**
     * Used only to reach the app's file directories: external cache, internal files and the
     * external Pictures directory.
     */
    private Context contexto; //Contexto da aplicacao, pega automaticamente a partir da chamada

    /**
     * Nothing is opened here; SQLiteOpenHelper creates or upgrades the database lazily, on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseUtils(Context context) {
        super(context, NOME_BANCO_DE_DADOS, null, VERSAO_BANCO_DE_DADOS);
        this.contexto = context;
    }

    //Criacao do banco de dados
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Se as tabelas ja existirem, elas sao deletadas
        db.execSQL("DROP TABLE IF EXISTS " + NOME_TABELA_CATEGORIA);
        db.execSQL("DROP TABLE IF EXISTS " + NOME_TABELA_PECA);
        db.execSQL("DROP TABLE IF EXISTS " + NOME_TABELA_COMBINACAO);

        //Criando a tabela categoria
        db.execSQL("CREATE TABLE IF NOT EXISTS " + NOME_TABELA_CATEGORIA + " (" +
                COLUNAS_TABELA_CATEGORIA[0] + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUNAS_TABELA_CATEGORIA[1] + " TEXT )");

        //Inserindo dados em categoria
        db.execSQL("INSERT INTO " + NOME_TABELA_CATEGORIA + " VALUES (1, 'Corpo')");
        // Ids 1, 2 and 3 are given explicitly so that they match the hard-coded category numbers
        // used in apagaPecasArquivosInexistentes and the slot order of COMBINACAO.
        db.execSQL("INSERT INTO " + NOME_TABELA_CATEGORIA + " VALUES (2, 'Pernas')");
        db.execSQL("INSERT INTO " + NOME_TABELA_CATEGORIA + " VALUES (3, 'Pés')");

        //Criando a tabela pecas
        db.execSQL("CREATE TABLE IF NOT EXISTS " + NOME_TABELA_PECA + " (" +
                COLUNAS_TABELA_PECA[0] + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUNAS_TABELA_PECA[1] + " INTEGER, " +
                COLUNAS_TABELA_PECA[2] +" TEXT )");

        //Criando a tabela combinacoes (sempre sera combinacao de 3 categorias - Corpo, Pernas e Pes)
        db.execSQL("CREATE TABLE IF NOT EXISTS " + NOME_TABELA_COMBINACAO + " (" +
                COLUNAS_TABELA_COMBINACAO[0] + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUNAS_TABELA_COMBINACAO[1] + " INTEGER, " +
                COLUNAS_TABELA_COMBINACAO[2] + " INTEGER, " +
                COLUNAS_TABELA_COMBINACAO[3] + " INTEGER )");

    }

    //Atualizacao do banco de dados
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables are dropped whatever oldVersion and newVersion are, so every upgrade loses all
        // rows; onCreate then recreates the tables and reseeds the categories.
        db.execSQL("DROP TABLE IF EXISTS " + NOME_TABELA_CATEGORIA);
        db.execSQL("DROP TABLE IF EXISTS " + NOME_TABELA_PECA);
        db.execSQL("DROP TABLE IF EXISTS " + NOME_TABELA_COMBINACAO);

        onCreate(db);
    }

    //Insere peca
    //Retorna true se conseguir inserir a peca e false caso contrario
    public boolean inserePeca(int idCategoria, String caminhoArquivo) {
        // The first call to getWritableDatabase may run onCreate or onUpgrade before returning.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        boolean inseriu = true;
        ContentValues valores = new ContentValues();
        valores.put(COLUNAS_TABELA_PECA[1], idCategoria);
        valores.put(COLUNAS_TABELA_PECA[2], caminhoArquivo);
        // SQLiteDatabase.insert returns the new row id, or -1 on error. Only a success flag
        // reaches the caller, and the new PEC_ID is not returned. The category id is stored as
        // given, since the table declares no constraint tying it to CATEGORIA.
        if (sqLiteDatabase.insert(NOME_TABELA_PECA, null, valores) == -1) {
            inseriu = false;
            Log.d("DatabaseUtils", "Nao conseguiu inserir peca");
        } else {
            Log.d("DatabaseUtils", "Peca inserida");
        }
        return inseriu;
    }

    /**
     * Deletes a single piece by PEC_ID. Combinations that reference it stay in COMBINACAO, and the
     * combination readers then skip them because their path lookup returns fewer than three rows.
     */
    private boolean removePeca(int idPeca) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int removidas = sqLiteDatabase.delete(NOME_TABELA_PECA,
                COLUNAS_TABELA_PECA[0] + " = ?",
                new String[]{String.valueOf(idPeca)}
        );

        // False when no row has this id.
        return removidas > 0;
    }

    /**
     * No duplicate check is made here, so callers can use existeCombinacao first. idPeca1 goes
     * into slot 1, and so on. insert returns -1 on failure, so any id of 0 or more counts as
     * success.
     */
    public boolean insereCombinacao(int idPeca1, int idPeca2, int idPeca3) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues valores = new ContentValues();
        valores.put(COLUNAS_TABELA_COMBINACAO[1], idPeca1);
        valores.put(COLUNAS_TABELA_COMBINACAO[2], idPeca2);
        valores.put(COLUNAS_TABELA_COMBINACAO[3], idPeca3);
        return sqLiteDatabase.insert(NOME_TABELA_COMBINACAO, null, valores) >= 0;
    }

    /**
     * A row matches only if all three ids sit in the same slots; the same ids in another order are
     * not deleted. Any duplicate rows with that exact order are all removed.
     */
    public boolean removeCombinacao(int idPeca1, int idPeca2, int idPeca3) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        int removidas = sqLiteDatabase.delete(NOME_TABELA_COMBINACAO,
                COLUNAS_TABELA_COMBINACAO[1] + " = ?" +
                        " AND " + COLUNAS_TABELA_COMBINACAO[2] + " = ?" +
                        " AND " + COLUNAS_TABELA_COMBINACAO[3] + " = ?",
                new String[]{String.valueOf(idPeca1), String.valueOf(idPeca2), String.valueOf(idPeca3)}
        );

        return removidas > 0;
    }

    public ArrayList<String> getListaNomesCategorias() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ArrayList<String> retorno = new ArrayList<String>();

        // Only names are read, without ids, and without ORDER BY, so the list follows SQLite's row
        // order.
        Cursor resultado = sqLiteDatabase.rawQuery(
                "SELECT " + COLUNAS_TABELA_CATEGORIA[1] +
                        " FROM " + NOME_TABELA_CATEGORIA,
                null
        );

        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop does
        // not run and an empty list is returned.
        resultado.moveToFirst();
        while (!resultado.isAfterLast()) {
            retorno.add(resultado.getString(0));
            resultado.moveToNext();
        }

        resultado.close();
        return retorno;
    }

    public ArrayList<PecaBean> getListaPecasPorCategoria(int idCategoria)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ArrayList<PecaBean> retorno = new ArrayList<PecaBean>();

        // SELECT * yields PEC_ID, CAT_ID and PEC_CAMINHO_ARQUIVO at positions 0, 1 and 2, which
        // the PecaBean constructor below reads by position.
        Cursor resultado = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + NOME_TABELA_PECA +
                " WHERE " + COLUNAS_TABELA_PECA[1] + " = " + idCategoria,
                null
        );

        resultado.moveToFirst();
        while (!resultado.isAfterLast()) {
            PecaBean peca = new PecaBean(resultado.getInt(0), resultado.getInt(1), resultado.getString(2));
            retorno.add(peca);
            resultado.moveToNext();
        }

        resultado.close();
        return retorno;
    }

    public int getQuantidadePecasPorCategoria(int idCategoria)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        // COUNT(*) always yields exactly one row, so moveToFirst succeeds, and a category with no
        // pieces gives 0.
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT COUNT(*) FROM " + NOME_TABELA_PECA +
                        " WHERE " + COLUNAS_TABELA_PECA[1] + " = " + idCategoria,
                null
        );

        cursor.moveToFirst();
        int retorno = cursor.getInt(0);

        cursor.close();

        return retorno;
    }

    public int getQuantidadePecas()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + NOME_TABELA_PECA,
                null
        );

        // The cursor's row count over all pieces, whatever their category.
        int retorno = cursor.getCount();

        cursor.close();

        return retorno;
    }

    public int getQuantidadeCombinacoes()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + NOME_TABELA_COMBINACAO,
                null
        );

        // Counts every combination row, including rows whose pieces were removed, so this can
        // exceed getCombinacoes().size().
        int retorno = cursor.getCount();
        cursor.close();

        return retorno;
    }

    /**
     * For each combination a second query fetches the paths of its three pieces. UNION ALL keeps
     * duplicate paths and slot order, so the paths are rows 0, 1 and 2 of that cursor. A combination
     * is added only when all three pieces still exist.
     */
    public ArrayList<CaminhosCombinacao> getCombinacoes() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ArrayList<CaminhosCombinacao> combinacaoCaminhosPecas = new ArrayList<CaminhosCombinacao>();

        Cursor cursorCombinacao = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + NOME_TABELA_COMBINACAO,
                null
        );

        cursorCombinacao.moveToFirst();
        while (!cursorCombinacao.isAfterLast()) {
            // Column 0 (COM_ID) is not needed; columns 1 to 3 are the slot piece ids.
            int idCombinacaoPeca1 = cursorCombinacao.getInt(1);
            int idCombinacaoPeca2 = cursorCombinacao.getInt(2);
            int idCombinacaoPeca3 = cursorCombinacao.getInt(3);

            // One extra query per combination, so N combinations cost N + 1 queries.
            Cursor cursorCombinacaoPecas = sqLiteDatabase.rawQuery(
                    "SELECT " + COLUNAS_TABELA_PECA[2] + " FROM " + NOME_TABELA_PECA +
                    " WHERE " + COLUNAS_TABELA_PECA[0] + " = " + idCombinacaoPeca1 +
                    " UNION ALL SELECT " + COLUNAS_TABELA_PECA[2] + " FROM " + NOME_TABELA_PECA +
                    " WHERE " + COLUNAS_TABELA_PECA[0] + " = " + idCombinacaoPeca2 +
                    " UNION ALL SELECT " + COLUNAS_TABELA_PECA[2] + " FROM " + NOME_TABELA_PECA +
                    " WHERE " + COLUNAS_TABELA_PECA[0] + " = " + idCombinacaoPeca3,
                    null
            );

            cursorCombinacaoPecas.moveToFirst();

            if (cursorCombinacaoPecas.getCount() == 3) {
                String caminhoPeca1 = cursorCombinacaoPecas.getString(0);
                cursorCombinacaoPecas.moveToNext();
                String caminhoPeca2 = cursorCombinacaoPecas.getString(0);
                cursorCombinacaoPecas.moveToNext();
                String caminhoPeca3 = cursorCombinacaoPecas.getString(0);

                CaminhosCombinacao caminhos = new CaminhosCombinacao(caminhoPeca1, caminhoPeca2, caminhoPeca3);
                combinacaoCaminhosPecas.add(caminhos);

            }
            // Closed whether or not the combination was added.
            cursorCombinacaoPecas.close();

            cursorCombinacao.moveToNext();
        }
        cursorCombinacao.close();


        return combinacaoCaminhosPecas;
    }

    /**
     * Used by recriaPecasAPartirDosArquivos to skip files already registered. Both the category
     * and the exact path must match, so the same file stored under another category counts as
     * absent. The path is passed as a bound argument.
     */
    private boolean existePeca(int categoria, String caminhoArquivo)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + NOME_TABELA_PECA +
                        " WHERE " + COLUNAS_TABELA_PECA[1] + " = " + categoria +
                        " AND " + COLUNAS_TABELA_PECA[2] + " = ?",
                new String[]{caminhoArquivo}
        );

        boolean retorno = (cursor.getCount() > 0);
        cursor.close();

        return retorno;
    }

    /**
     * Slot order matters, as in removeCombinacao. Returns true when one or more rows match.
     */
    public boolean existeCombinacao(int idPeca1, int idPeca2, int idPeca3) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + NOME_TABELA_COMBINACAO +
                        " WHERE " + COLUNAS_TABELA_COMBINACAO[1] + " = " + idPeca1 +
                        " AND " + COLUNAS_TABELA_COMBINACAO[2] + " = " + idPeca2 +
                        " AND " + COLUNAS_TABELA_COMBINACAO[3] + " = " + idPeca3,
                null
        );

        boolean retorno = (cursor.getCount() > 0);
        cursor.close();

        return retorno;
    }

    /**
     * idCategoria indexes COLUNAS_TABELA_COMBINACAO, so 1 to 3 pick the slot column for that
     * category. Example: idCategoria 2 and idPeca 7 give WHERE PEC_ID_CATEGORIA_2 = 7. A value of
     * 0 selects COM_ID, and values above 3 or below 0 throw ArrayIndexOutOfBoundsException. Each
     * match is resolved to paths the same way as in getCombinacoes, and the returned objects keep
     * only paths, not ids.
     */
    public ArrayList<CaminhosCombinacao> getCombinacoesPorPeca(int idCategoria, int idPeca)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ArrayList<CaminhosCombinacao> combinacaoCaminhosPecas = new ArrayList<CaminhosCombinacao>();

        Cursor cursorCombinacao = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + NOME_TABELA_COMBINACAO +
                        " WHERE " + COLUNAS_TABELA_COMBINACAO[idCategoria] + " = " + idPeca,
                null
        );

        cursorCombinacao.moveToFirst();
        while (!cursorCombinacao.isAfterLast()) {
            int idCombinacaoPeca1 = cursorCombinacao.getInt(1);
            int idCombinacaoPeca2 = cursorCombinacao.getInt(2);
            int idCombinacaoPeca3 = cursorCombinacao.getInt(3);

            Cursor cursorCombinacaoPecas = sqLiteDatabase.rawQuery(
                    "SELECT " + COLUNAS_TABELA_PECA[2] + " FROM " + NOME_TABELA_PECA +
                        " WHERE " + COLUNAS_TABELA_PECA[0] + " = " + idCombinacaoPeca1 +
                        " UNION ALL SELECT " + COLUNAS_TABELA_PECA[2] + " FROM " + NOME_TABELA_PECA +
                        " WHERE " + COLUNAS_TABELA_PECA[0] + " = " + idCombinacaoPeca2 +
                        " UNION ALL SELECT " + COLUNAS_TABELA_PECA[2] + " FROM " + NOME_TABELA_PECA +
                        " WHERE " + COLUNAS_TABELA_PECA[0] + " = " + idCombinacaoPeca3,
                    null
            );

            cursorCombinacaoPecas.moveToFirst();

            if (cursorCombinacaoPecas.getCount() == 3) {
                String caminhoPeca1 = cursorCombinacaoPecas.getString(0);
                cursorCombinacaoPecas.moveToNext();
                String caminhoPeca2 = cursorCombinacaoPecas.getString(0);
                cursorCombinacaoPecas.moveToNext();
                String caminhoPeca3 = cursorCombinacaoPecas.getString(0);

                CaminhosCombinacao caminhos = new CaminhosCombinacao(caminhoPeca1, caminhoPeca2, caminhoPeca3);
                combinacaoCaminhosPecas.add(caminhos);

            }
            cursorCombinacaoPecas.close();

            cursorCombinacao.moveToNext();
        }
        cursorCombinacao.close();

        return combinacaoCaminhosPecas;
    }

    /**
     * Rebuilds piece rows from photo files in the photo directory. The file's absolute path is
     * stored as the path. Example: "Foto_2_11111111_222222_3.jpg" gives category 2.
     */
    public void recriaPecasAPartirDosArquivos()
    {
        // retornaCaminhoFotos can return null, in which case nothing is scanned.
        File storageDir = retornaCaminhoFotos();
        if(storageDir != null) {
            File[] listaArquivos = storageDir.listFiles();
            for(File arquivo: listaArquivos) {
                String nomeArquivo = arquivo.getName();
                //Match de "^Foto_([0-9])_([0-9]{8})_([0-9]{6})_([0-9]*).jpg$"
                String regex = "^Foto_([0-9])_([0-9]{8})_([0-9]{6})_([0-9]*).jpg$";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(nomeArquivo);
                if(matcher.find()) {
                    // Only group 1 is used. The category is that single digit, 0 to 9, stored as
                    // is.
                    int categoria = Integer.valueOf(matcher.group(1));
                    // This check keeps repeated runs from adding duplicate rows for the same file
                    // and category.
                    if (!existePeca(categoria,arquivo.getAbsolutePath())) {
                        inserePeca(categoria, arquivo.getAbsolutePath());
                    }
                }
            }
        }
    }

    public void apagaFotosCache()
    {
        // getExternalCacheDir returns null when external storage is unavailable. Every entry in
        // the directory is deleted whatever its name, and File.delete returns false without
        // throwing for a non-empty directory.
        File cacheDir = contexto.getExternalCacheDir();
        if (cacheDir != null) {
            File[] listaArquivosAApagar = cacheDir.listFiles();
            for (File arquivo:listaArquivosAApagar) {
                arquivo.delete();
            }
        }
    }

    public void apagaFotosCropped()
    {
        // Removes files in internal storage whose names start with "cropped", for example
        // "cropped1.jpg". Matches are collected first and deleted after the listing loop ends.
        File storageDir = contexto.getFilesDir();

        if (storageDir != null) {
            if(storageDir.exists()) {
                File[] listaArquivos = storageDir.listFiles();
                ArrayList<File> listaArquivosAApagar = new ArrayList<File>();
                for (File arquivo : listaArquivos) {
                    String nomeArquivo = arquivo.getName();
                    // A name of exactly "cropped", 7 characters, is kept.
                    if (nomeArquivo.length() > 7) { //Verifica se o nome tem mais de 7 caracteres para poder fazer substring
                        if ("cropped".equals(nomeArquivo.substring(0, 7))) {
                            listaArquivosAApagar.add(arquivo);
                        }
                    }
                }

                for (File arquivo: listaArquivosAApagar) {
                    arquivo.delete();
                }
            }
        }
    }

    public void apagaFotosTemp()
    {
        // Uses the same directory as the piece photos but deletes only names that start with
        // "TEMP_". A file named exactly "TEMP_" is kept.
        File storageDir = retornaCaminhoFotos();

        if (storageDir != null) {
            if(storageDir.exists()) {
                File[] listaArquivos = storageDir.listFiles();
                ArrayList<File> listaArquivosAApagar = new ArrayList<File>();
                for (File arquivo : listaArquivos) {
                    String nomeArquivo = arquivo.getName();
                    if (nomeArquivo.length() > 5) { //Verifica se o nome tem mais de 5 caracteres para poder fazer substring
                        if ("TEMP_".equals(nomeArquivo.substring(0, 5))) {
                            listaArquivosAApagar.add(arquivo);
                        }
                    }
                }

                for (File arquivo: listaArquivosAApagar) {
                    arquivo.delete();
                }
            }
        }
    }

    public void apagaPecasArquivosInexistentes()
    {
        // Only categories 1, 2 and 3 are checked, so pieces stored under any other category id are
        // never removed here.
        Integer[] indices = {1, 2, 3};
        for(Integer indice: indices) {
            // getListaPecasPorCategoria returns a fully built list and closes its cursor, so
            // deleting rows inside this loop does not disturb the iteration.
            for (PecaBean peca : getListaPecasPorCategoria(indice)) {
                File arquivo = new File(peca.getCaminho());
                if (!arquivo.exists()) {
                    removePeca(peca.getId());
                }
            }
        }
    }

    /**
     * Writable only when the state is MEDIA_MOUNTED; a read-only mount returns false.
     */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to at least read */
    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public File retornaCaminhoFotos()
    {
        File caminho;
        // Writable implies readable, so the branch is taken exactly when the state is
        // MEDIA_MOUNTED. That case uses the app's external Pictures directory, and any other state
        // falls back to internal files storage.
        if (isExternalStorageReadable() && isExternalStorageWritable()) {
            caminho = contexto.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        else
        {
            caminho = contexto.getFilesDir();
        }

        if (caminho != null) {
            if(!caminho.exists()){
                // mkdir creates only the last path level, and its result is not checked.
                caminho.mkdir();
            }
        }

        // May be null when getExternalFilesDir returns null.
        return caminho;
    }
}
