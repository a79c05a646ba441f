package com.evlevex.geecar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevex.geecar.adapter.SubscribeRecordAdapter;
import com.evlevex.geecar.bean.SubscribeRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecordsScreenTest {

    @Test
    public void recordRowShowsThePickupTimeToTheMinute() {
        Context context = RuntimeEnvironment.getApplication();
        SubscribeRecord record = new SubscribeRecord();
        record.setPick_time("2026-12-20 10:30:00");
        SubscribeRecordAdapter adapter = new SubscribeRecordAdapter(context);
        adapter.setItems(Collections.singletonList(record));

        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("2026-12-20 10:30", ((TextView) row.findViewById(R.id.txt_pickup_time)).getText().toString());
    }
}
