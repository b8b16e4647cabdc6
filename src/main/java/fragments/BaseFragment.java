package fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the reader's overlay fragments.
 */
public class BaseFragment extends Fragment {
}
