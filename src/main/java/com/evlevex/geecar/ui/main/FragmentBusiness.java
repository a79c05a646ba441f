/*
 * List of business categories from the app config. It fills the adapter from the current config
 * when its view is created and refills it each time a config update succeeds, so a config fetched
 * later still reaches the list. Taps on items go to BusinessItemClickListener.
 */
package com.evlevex.geecar.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.adapter.BusinessAdapter;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.ConfigAction;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.ui.BaseFragment;

public class FragmentBusiness extends BaseFragment implements ActionListener {

    private ListView listView;

    private ConfigAction configAction;
    /**
     * Package-visible so that same-package code holding this fragment, such as the item click
     * listener, can read the adapter.
     */
    BusinessAdapter adapter;

    @Override
    public void onSuccess(Operation op, int reqCode) {
        switch (op) {
            case ConfigAction_updateConfig:
                // The whole list is replaced from the freshly loaded config instead of being
                // merged with the old one.
                adapter.setItems(configAction.getConfig().getCategory_list());
                break;
        }
    }

    @Override
    public void onFailure(Operation op, int reqCode, String reason) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_business, container, false);

        // The listener is registered while the view exists and removed in onDestroyView, so an
        // update never touches a destroyed list.
        configAction = appModel.getConfigAction();
        configAction.addListener(this);

        adapter = new BusinessAdapter(getActivity());
        listView = (ListView) rootView.findViewById(R.id.list_business);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BusinessItemClickListener(this));

        // Shows whatever config is loaded now; if it is incomplete, the ConfigAction_updateConfig
        // success above refills the list.
        adapter.setItems(configAction.getConfig().getCategory_list());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        configAction.removeListener(this);
    }
}
