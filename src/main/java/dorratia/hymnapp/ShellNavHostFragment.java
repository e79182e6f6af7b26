package dorratia.hymnapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.fragment.NavHostFragment;

/**
 * The shell's nav host (activity_main's nav_host_fragment). Its view is a plain FrameLayout with
 * the fragment's id, so the screens that extend MainActivity can add their content to it.
 */
public class ShellNavHostFragment extends NavHostFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        frameLayout.setId(getId());
        return frameLayout;
    }
}
