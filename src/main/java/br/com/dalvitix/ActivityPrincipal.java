/*
 * Main menu screen: it sets the action bar subtitle when there is an action bar and wires two
 * buttons that start ActivityVestir and ActivitySobre. Neither start asks for a result, and this
 * screen is not finished, so it stays beneath them on the back stack.
 */
package br.com.dalvitix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class ActivityPrincipal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle("Principal");
        }

        // Must run after setContentView, because the buttons are looked up in the inflated layout.
        acoesBotoes();
    }

    private void acoesBotoes() {
        Button botaoVestir = findViewById(R.id.botaoPrincipalVestir);
        botaoVestir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityPrincipal.this, ActivityVestir.class));
            }
        });
        Button botaoSobre = findViewById(R.id.botaoPrincipalSobre);
        botaoSobre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityPrincipal.this, ActivitySobre.class));
            }
        });
    }

}
