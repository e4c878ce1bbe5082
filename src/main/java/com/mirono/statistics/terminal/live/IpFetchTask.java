package com.mirono.statistics.terminal.live;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.mirono.statistics.terminal.TerminalInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One round of the live report: gathers the terminal's version records and hands them to
 * TerminalInfoManager.reportRecords, which sends them with the ping information and queues the
 * next round. A stopped task hands on nothing.
 */
public class IpFetchTask extends AsyncTask<Void, Void, List<ReportRecord>> {

    private String address;
    private volatile boolean stopped;

    public void setAddress(String address) {
        this.address = address;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    protected List<ReportRecord> doInBackground(Void... params) {
        Log.i("MironoReport", "IpFetchTask , address = " + address);
        List<ReportRecord> records = new ArrayList<>();
        ReportRecord record = new ReportRecord();
        record.versionCode = String.valueOf(Build.VERSION.SDK_INT);
        record.system = Build.VERSION.RELEASE + ":" + Build.DISPLAY;
        record.product.add(Build.PRODUCT);
        record.product.add(Build.MODEL);
        records.add(record);
        return records;
    }

    @Override
    protected void onPostExecute(List<ReportRecord> records) {
        if (!stopped) {
            TerminalInfoManager.getInstance().reportRecords(records);
        }
    }
}
