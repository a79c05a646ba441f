/*
 * Main content fragment that hosts a pickup fragment and a business fragment in a vertical drag
 * layout. Expanding or collapsing the panel rotates the pickup fragment's arrow, and the profile
 * area toggles the host activity's drawer. Child fragments are added through the child fragment
 * manager on a first start and looked up again after recreation.
 */
package com.evlevex.geecar.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.customView.verticalSlide.DragLayout;
import com.evlevex.geecar.customView.verticalSlide.PageChangeListener;
import com.evlevex.geecar.ui.BaseFragment;

public class FragmentMain extends BaseFragment implements View.OnClickListener, PageChangeListener {

    private ImageView profileImage;
    private DragLayout dragLayout;

    /**
     * Must be non-null before a panel event arrives, since both callbacks call it without a check.
     */
    private FragmentPickup pickupFragment;
    /**
     * Only assigned on a first start; after recreation this field stays null and the restored
     * business fragment lives on in the child manager.
     */
    private FragmentBusiness businessFragment;

    @Override
    public void onPanelCollapsed() {
        pickupFragment.rotateArrow(false);
    }

    @Override
    public void onPanelExpanded() {
        pickupFragment.rotateArrow(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_personal:
                ((ActivityMain) getActivity()).toggleDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        rootView.findViewById(R.id.lyt_personal).setOnClickListener(this);
        profileImage = (ImageView) rootView.findViewById(R.id.img_profile);
        dragLayout = (DragLayout) rootView.findViewById(R.id.dragLayout);

        // New child fragments are created on a first start; a recreated screen gets back the ones
        // the child fragment manager restored.
        if (savedInstanceState == null) {
            pickupFragment = new FragmentPickup();
            businessFragment = new FragmentBusiness();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.lyt_pickup, pickupFragment)
                    .add(R.id.lyt_business, businessFragment)
                    .commit();
        } else {
            // Only the pickup fragment is looked up, because it is the only child this class calls
            // later.
            pickupFragment = (FragmentPickup) getChildFragmentManager().findFragmentById(R.id.lyt_pickup);
        }

        // Registered after pickupFragment is set, so the panel callbacks always find a fragment to
        // update.
        dragLayout.setPageChangeListener(this);

        return rootView;
    }
}
