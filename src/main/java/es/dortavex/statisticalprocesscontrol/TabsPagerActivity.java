package es.dortavex.statisticalprocesscontrol;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Screen of action-bar tabs over a ViewPager whose pages are the given fragments, in tab order.
 * The chart page stores its tag here, so that the data page can find it and make it redraw.
 */
public abstract class TabsPagerActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

	private final Class<?>[] paginas;
	private final int[] titulos;
	private ViewPager pager;
	private String tabFragmentB;

	/**
	 * Both arrays are read by index in step. The pager counts pages from paginas, while the action
	 * bar gets one tab per entry of titulos. A page with no tab of its own breaks the page-to-tab
	 * sync in onPageSelected.
	 */
	protected TabsPagerActivity(Class<?>[] paginas, int[] titulos) {
		this.paginas = paginas;
		this.titulos = titulos;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		pager = (ViewPager) findViewById(R.id.pager);
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". The tests
		// find pages by that tag.
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			private Fragment primary;

			@Override
			public Fragment getItem(int position) {
				// Pages are created from the class name, so every page class needs a public
				// no-argument constructor.
				return Fragment.instantiate(TabsPagerActivity.this, paginas[position].getName());
			}

			@Override
			public int getCount() {
				return paginas.length;
			}

			// The adapter marks every page but the current one as not visible to the user, and
			// support-v4 r7 then fails to save the activity's state. The hint stays true; the menu
			// still follows the current page.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Fragment page = (Fragment) super.instantiateItem(container, position);
				page.setUserVisibleHint(true);
				return page;
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				super.setPrimaryItem(container, position, object);
				// The super call sets the page that stops being primary to not visible. This sets
				// it back to true, so every page keeps a true hint.
				if (primary != null) primary.setUserVisibleHint(true);
				primary = (Fragment) object;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the selected tab in step with a swipe.
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// Tabs are added only after the pager is set up. Adding the first tab selects it, and
		// onTabSelected then uses pager.
		for (int titulo : titulos) {
			actionBar.addTab(actionBar.newTab().setText(titulo).setTabListener(this));
		}
	}

	/**
	 * Null until the chart page stores its tag.
	 */
	public String getTabFragmentB() {
		return tabFragmentB;
	}

	public void setTabFragmentB(String tag) {
		tabFragmentB = tag;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
