/*
 * Builds ActivityPrincipal through its whole lifecycle with Robolectric and checks the subtitle.
 * It then clicks each button in turn and reads the started Intent from the activity's shadow.
 */
package br.com.dalvitix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityPrincipalTest {

    @Test
    public void botoesAbremVestirESobre() {
        ActivityPrincipal principal = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        assertEquals("Principal", principal.getSupportActionBar().getSubtitle());

        // getNextStartedActivity removes the Intent it returns, so the second check sees only the
        // start caused by the Sobre button.
        principal.findViewById(R.id.botaoPrincipalVestir).performClick();
        assertEquals(ActivityVestir.class.getName(),
                shadowOf(principal).getNextStartedActivity().getComponent().getClassName());

        principal.findViewById(R.id.botaoPrincipalSobre).performClick();
        assertEquals(ActivitySobre.class.getName(),
                shadowOf(principal).getNextStartedActivity().getComponent().getClassName());
    }

}
