/*
 * Hosts the category list in a single-fragment layout with the secondary theme, and returns false
 * from both the banner and interstitial hooks of its base class.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCategoryChooser extends AdActivity
{

    public static Intent createIntent(Context context)
    {
        return new Intent(context, ActivityCategoryChooser.class);
    }

    public static void start(Context context)
    {
        context.startActivity(createIntent(context));
    }

    @Override
    protected ThemeStyle getThemeStyle()
    {
        return ThemeStyle.SECONDARY;
    }

    @Override
    protected boolean isBannerEnabled()
    {
        return false;
    }

    @Override
    protected boolean shouldShowInterstitial()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_with_one_fragment);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the earlier fragment itself, so adding here again would stack a second list in
        // the container.
        if (bundle == null)
        {
            getFragmentManager().beginTransaction().add(R.id.fragmentContainer, new CategoryListFragment()).commit();
        }
    }
}
