// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportActivity (the Fragmentation
// library is not served), on androidx: an AppCompatActivity with the fragment helpers the app's
// activities call, done with plain FragmentManager transactions on getSupportFragmentManager().
// Fragments are added with their class name as tag, which is how findFragment(Class) finds them
// again after the activity is recreated.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportActivity extends AppCompatActivity {

    /** The fragment of this class added by loadRootFragment/loadMultipleRootFragment, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(fragment)) {
            return (T) fragment;
        }
        return null;
    }

    /** Adds one fragment into the container and shows it. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Adds all fragments into the container; only the one at showPosition stays shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows showFragment and hides hideFragment. With a null hideFragment every other fragment of
     * the activity's FragmentManager is hidden.
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment show = (Fragment) showFragment;
        FragmentTransaction transaction = manager.beginTransaction().show(show);
        if (hideFragment == null) {
            for (Fragment fragment : manager.getFragments()) {
                if (fragment != null && fragment != show) {
                    transaction.hide(fragment);
                }
            }
        } else {
            transaction.hide((Fragment) hideFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Pops the top entry of the activity's fragment back stack. */
    public void pop() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0 && !manager.isStateSaved()) {
            manager.popBackStack();
        }
    }
}
