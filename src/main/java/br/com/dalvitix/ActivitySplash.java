/*
 * Runs at launch to make the app wait for camera and storage permissions, then prepares shared
 * state and hands off to ActivityPrincipal. onCreate calls checaPermissoes, which asks for any
 * missing permission and returns false; in that case onRequestPermissionsResult later calls
 * inicializacao once all three are granted. inicializacao cleans up temporary, cache and cropped
 * photos and reconciles piece records with the files on disk. It then stores the screen size in
 * ImagemUtils statics, starts the ads SDK and finishes this activity so Back does not return to
 * it.
 */
package br.com.dalvitix;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ActivitySplash extends AppCompatActivity {

    /**
     * Request code that routes the permission answer back to the matching case in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_MULTIPLAS_PERMISSOES = 158;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this is false, a permission dialog is pending and startup continues from
        // onRequestPermissionsResult instead.
        if (checaPermissoes()) {
            inicializacao();
        }
    }

    private void inicializacao() {
        DatabaseUtils databaseUtils = new DatabaseUtils(this);
        databaseUtils.apagaFotosTemp();
        databaseUtils.apagaFotosCache();
        databaseUtils.apagaFotosCropped();
        // The two piece calls run in this order: rows whose files no longer exist are removed
        // first, and only then are pieces recreated from the files present.
        databaseUtils.apagaPecasArquivosInexistentes();
        databaseUtils.recriaPecasAPartirDosArquivos();

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The display size is stored as static ImagemUtils state before ActivityPrincipal starts,
        // so anything reading it from there sees the real screen.
        ImagemUtils.setScreenHeight(metrics.heightPixels);
        ImagemUtils.setScreenWidth(metrics.widthPixels);

        // Initializes Mobile Ads SDK
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        Intent intent = new Intent(this, ActivityPrincipal.class);
        startActivity(intent);
        // Calling finish removes the splash from the back stack, so this setup runs once per
        // launch.
        finish();
    }

    private boolean checaPermissoes() {
        // Below Android M, permissions are granted at install time, so the method skips the checks
        // and returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int readStoragePermission = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
            int writeStoragePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

            List<String> listPermissionsNeeded = new ArrayList<>();

            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
            }
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
            }
            // Only the missing permissions are requested. For example, if only CAMERA is
            // ungranted, the array holds just CAMERA.
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_MULTIPLAS_PERMISSOES);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissoes, int[] resultados) {
        switch (requestCode) {
            case REQUEST_MULTIPLAS_PERMISSOES: {

                // The map is seeded with the current states because permissoes holds only what was
                // asked. In the CAMERA-only example, the two storage entries come from these
                // checks and CAMERA is overwritten by its value in resultados.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA));
                perms.put(READ_EXTERNAL_STORAGE, ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE));
                perms.put(WRITE_EXTERNAL_STORAGE, ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE));
                for (int i = 0; i < permissoes.length; i++) {
                    perms.put(permissoes[i], resultados[i]);
                }

                // All three must be granted. A denial only shows a toast, and initialization does
                // not run. If the dialog is interrupted, the arrays come back empty and the seeded
                // values decide alone.
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    inicializacao();
                } else {
                    Toast.makeText(this, "Permissão negada", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default: {
                // Any other request code is left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissoes, resultados);
            }
        }
    }

    private void showMessageOKCancel(String mensagem, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(mensagem)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

}
