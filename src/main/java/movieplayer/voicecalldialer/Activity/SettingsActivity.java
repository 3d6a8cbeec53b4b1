package movieplayer.voicecalldialer.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import movieplayer.voicecalldialer.Fragment.SettingsFragment;
import movieplayer.voicecalldialer.R;

public class SettingsActivity extends AppCompatActivity {

    class BackButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The back view closes the screen, just like the system back key.
        findViewById(R.id.back).setOnClickListener(new BackButtonListener());
        // This uses the framework fragment manager. On recreation, replace swaps the restored
        // fragment for a new one.
        getFragmentManager().beginTransaction().replace(R.id.frm, new SettingsFragment()).commit();
    }
}
