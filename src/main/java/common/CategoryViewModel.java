/*
 * Holds one observable title string. Screens set it, and the activity's observer copies each value
 * into the toolbar.
 */
package common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped view model shared by the screens; MainActivity shows its title in the toolbar.
 */
public class CategoryViewModel extends ViewModel {
    public final MutableLiveData<String> title = new MutableLiveData<>();
}
