/*
 * Provides the shared base screen for the library's activities. On creation it restores the
 * DGSessionStore singleton from saved state and checks that the required session values are
 * present; if any is missing, it finishes with an application-error result before any layout is
 * set. Otherwise it inflates the layout, styles the coordinator and toolbar backgrounds, and sets
 * up the close button and up navigation from two boolean intent extras. Results this class builds
 * itself carry a DGResult under "bundle.key.item" with RESULT_OK, so callers tell outcomes apart
 * by result type rather than result code.
 */
package com.sysabex.dssgate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;
import com.sysabex.dssgate.util.FragmentUtils;
import com.sysabex.dssgate.util.ThemeStyler;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate after setContentView, so it stays null if onCreate exits early because
     * session data is missing.
     */
    public Toolbar toolbar;
    public ImageButton closeButton;
    /**
     * True only when the launching intent marks this screen as the first of the flow. It changes
     * what back press does.
     */
    public Boolean firstScreen = false;

    /**
     * Subclasses may override this, but any replacement layout still needs R.id.toolbar,
     * R.id.imageViewClose and the coordinator id, because onCreate looks them up and uses them
     * without null checks.
     */
    public @LayoutRes
    int getLayoutId() {
        return R.layout.dg_activity_base;
    }

    public @IdRes
    int getContainerId() {
        return R.id.frame_layout_container;
    }

    public @IdRes
    int getCoordinatorId() {
        return R.id.coordinatorLayout;
    }

    /**
     * Returns null when there is no intent or it has no extras, as well as when the key is absent.
     */
    public Object getExtra(String key) {
        if (getIntent() == null || getIntent().getExtras() == null) return null;
        return getIntent().getExtras().get(key);
    }

    public void hideCloseButton() {
        closeButton.setVisibility(View.GONE);
    }

    /**
     * Replaces the content of getContainerId() and uses the fragment's current tag as the
     * transaction tag.
     */
    public void showFragment(Fragment fragment, boolean hideOtherFragments) {
        FragmentUtils.replaceFragment(getSupportFragmentManager(),
                getContainerId(),
                fragment,
                fragment.getTag(),
                hideOtherFragments);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
          // When a child started with request code 666, 555 or 444 returns RESULT_OK, its data is
          // forwarded unchanged to this activity's caller and this activity closes. A finished
          // nested flow therefore unwinds the whole stack.
          if (resultCode == RESULT_OK && (requestCode == 666 || requestCode == 555 || requestCode == 444)) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // On the first screen, backing out reports ERROR_USER_QUIT to the caller instead of
        // closing silently.
        if (firstScreen) {
            Intent intent = new Intent();
            intent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_USER_QUIT));
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before hasRequiredData, which reads from the same store. When the activity is
        // recreated, the store is refilled from savedInstanceState.
        DGSessionStore.getInstance().restoreState(savedInstanceState, this);

        // Returning here skips setContentView, so this instance never gets its views or listeners.
        if (!hasRequiredData()) {
            finishWithError();
            return;
        }

        setContentView(getLayoutId());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        closeButton = (ImageButton) findViewById(R.id.imageViewClose);

        ViewGroup coordinatorLayout = (ViewGroup) findViewById(getCoordinatorId());

        ThemeStyler themeStyler = new ThemeStyler(this);
        themeStyler.applyBackgroundTheme(coordinatorLayout);
        themeStyler.applyBackgroundTheme(toolbar);

        // Clears any title and subtitle before the toolbar becomes the support action bar.
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        setSupportActionBar(toolbar);

        // On the first screen the close button stays visible and up navigation is turned off. On
        // later screens the close button is hidden and up navigation remains available.
        if (getIntent().getBooleanExtra("bundle.key.item.is.first.screen", false)) {
            firstScreen = true;

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        } else {
            hideCloseButton();
        }

        // Checked after the branch above, so this flag hides both controls even on the first
        // screen.
        if (getIntent().getBooleanExtra("bundle.key.item.is.close.disabled", false)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            hideCloseButton();
        }

        // Finishes without setting a result, so the caller gets whatever result was set last, or
        // RESULT_CANCELED if none was.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Reports the same user-quit result as back press on the first screen.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_USER_QUIT));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecks the session on every resume, so a screen whose required values are gone since
        // creation closes with an application error.
        if (!hasRequiredData()) {
            finishWithError();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the session store alongside the activity state so that onCreate can restore it.
        DGSessionStore.getInstance().saveState(outState);
    }

    private void finishWithError() {
        Intent intent = new Intent();
        intent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_APPLICATON, DGResultType.ERROR_APPLICATON.getResultMessage()));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The app id, context list, auto-login flag, language, dark-mode flag, environment and unique
     * id must all be non-null; the first null one makes this return false.
     */
    private boolean hasRequiredData() {
        DGSessionStore.getInstance().getAppConfig();
        if (DGSessionStore.getInstance().getAppId() == null) {
            return false;
        }
        if (DGSessionStore.getInstance().getContextList() == null) {
            return false;
        }
        if (DGSessionStore.getInstance().getAutoLoginOnly() == null) {
            return false;
        }
        if (DGSessionStore.getInstance().getConfigMap() != null) {
            DGSessionStore.getInstance().getConfigMap().size();
        }
        if (DGSessionStore.getInstance().getLanguage() == null) {
            return false;
        }

        if (DGSessionStore.getInstance().isDarkMode() == null) {
            return false;
        }
        if (DGSessionStore.getInstance().getEnv() == null) {
            return false;
        }
        return DGSessionStore.getInstance().getUniqueId() != null;
    }
}
