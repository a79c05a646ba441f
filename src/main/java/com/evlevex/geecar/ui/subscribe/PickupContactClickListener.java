/*
 * Fills ActivityPickupPerson's name and phone fields from the usual contact tapped in its dialog.
 */
package com.evlevex.geecar.ui.subscribe;

import android.view.View;
import android.widget.AdapterView;

import com.evlevex.geecar.bean.UsualContact;

class PickupContactClickListener implements AdapterView.OnItemClickListener {

    final ActivityPickupPerson pickupPerson;
    PickupContactClickListener(ActivityPickupPerson pickupPerson) {
        this.pickupPerson = pickupPerson;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is closed first. The contact is read from the adapter, whose items
        // showUsualContacts resets each time it opens.
        pickupPerson.usualContactsDialog.dismiss();
        UsualContact contact = (UsualContact) pickupPerson.usualContactsAdapter.getItem(position);
        pickupPerson.nameEdit.setText(contact.getName());
        // The stored contact value is used as is, without the country-code stripping applied to
        // address-book numbers.
        pickupPerson.phoneEdit.setText(contact.getContact());
    }
}
