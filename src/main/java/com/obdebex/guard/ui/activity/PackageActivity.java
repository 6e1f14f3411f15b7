/*
 * Finds installer files (names ending in ".apk") under external storage, lets the user check some
 * or all of them, and deletes the checked ones after a confirmation dialog. A background
 * ScanRunnable fills packageList, then message 1 on mHandler builds the list in initListView,
 * which also enables the controls that initWidget disabled. Deletion runs on another thread and
 * comes back as message 2, which removes the rows and restarts the storage gauge. mProgressHandler
 * animates the gauge one percent every 50 ms up to mPercent. onDestroy sets stopThread and drops
 * both handlers, and the two worker threads check stopThread before they post results.
 */
package com.obdebex.guard.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdebex.guard.R;
import com.obdebex.guard.ad.base.base.BaseActivity;
import com.obdebex.guard.ad.util.AD;
import com.obdebex.guard.ui.adapter.PackageManageAdapter;
import com.obdebex.guard.ui.dialog.DeleteDialog;
import com.obdebex.guard.ui.dialog.MusicProgressBar;
import com.obdebex.guard.ui.entity.Package;
import com.obdebex.guard.ui.util.ChangeColorUtil;
import com.obdebex.guard.ui.util.PhoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 安装包
 */
public class PackageActivity extends BaseActivity {


    @BindView(R.id.tv_choose_hint)
    TextView mTvChooseHint;
    @BindView(R.id.tv_quan)
    TextView mTvQuan;
    @BindView(R.id.checkbox_all_choose)
    CheckBox mCheckboxAllChoose;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.btn_cleanAll)
    Button mBtnCleanAll;
    @BindView(R.id.progress)
    MusicProgressBar progress;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_size)
    TextView tvSize;
    /**
     * Index of the first placeholder entry; later ones follow every ITEMS_PER_AD positions,
     * counted in the list as it grows.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;
    /**
     * Set only by onDestroy; the scan loops and the UI-thread posts from both worker threads check
     * it, so work for a destroyed screen stops.
     */
    private boolean stopThread = false;
    /**
     * Type given to the next placeholder when AD.AD_INFO_LIST_SORT is 3; it alternates between 1
     * and 2 and keeps its value between calls.
     */
    private int adFlg = 1;
    private PackageManageAdapter mPackageManageAdapter;
    /**
     * Filled by ScanRunnable, then shared by the adapter, the row listener, select-all and
     * deleteFile; the placeholder entries from initListView sit in it too.
     */
    private List<Package> packageList = new ArrayList<>();
    private String[] packages = new String[]{".apk"};

    /**
     * The row listener and select-all keep it in step, and message 2 resets it to 0; btn_cleanAll
     * opens the dialog only when it is above 0.
     */
    private int chooseSize = 0;//选中的个数

    private boolean isAllChoose = false;

    private int mPercent; // 存储空间占用百分比

    /**
     * 接收信息
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        // Runs on the main thread: 0 writes the used/total storage text, 1 builds the list after
        // the scan, and 2 takes the deleted entries in msg.obj out of the list.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://显示存储空间
                    String usedSpace = PhoneUtil.usedSpace();
                    String totalSpace = PhoneUtil.totalSpace();
                    tvSpace.setText("已用/总共：" + usedSpace + "/" +totalSpace);

                    break;
                case 1:
                    initListView();
                    break;

                case 2:
                    // removeAll matches the same Package objects that deleteFile collected, so
                    // only those rows leave; the count hint is then rebuilt from the smaller list.
                    packageList.removeAll((List<?>) msg.obj);
                    mPackageManageAdapter.notifyDataSetChanged();
                    chooseSize = 0;
                    mTvChooseHint.setText(chooseSize + "/" + packageList.size());
                    Toast.makeText(PackageActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    sendMProgressHandler();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The gauge starts before the scan, so it animates while the storage walk is still
        // running.
        sendMProgressHandler();
        new Thread(new ScanRunnable()).start();
    }


    /**
     * Restarts the gauge from 0, dropping a climb still under way, and refreshes the storage text;
     * it is also called after a clean so that both reflect the freed space.
     */
    public void sendMProgressHandler() {
        mPercent = PhoneUtil.spacePercent();
        // Dropping a pending message 0 first stops an earlier count, so two chains of steps never
        // run at once; the new chain starts at 0.
        mProgressHandler.removeMessages(0);
        mProgressHandler.obtainMessage(0, 0).sendToTarget();
        mHandler.obtainMessage(0, 0).sendToTarget();
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // These stay disabled until initListView has built the adapter; select-all and clean both
        // act on that adapter and list.
        mTvQuan.setEnabled(false);
        mCheckboxAllChoose.setEnabled(false);
        mBtnCleanAll.setEnabled(false);
    }

    private Handler mProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the percent to draw; the first step is 0 from sendMProgressHandler,
            // and each later one is the previous value plus 1.
            int i = (int) msg.obj;
            progress.setProgress(i);


            // The background blends through three bands, 0–33, 34–66 and 67–100, each from one
            // color to the next; for example, 50 gives a fraction of (50 - 33) / 33 ≈ 0.52 between
            // the second and third colors. Outside 0–100, color stays 0.
            int color = 0;
            if (0 <= i && i <= 33) {
                color = ChangeColorUtil.evaluate(i / 33f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            }
            if (33 < i && i <= 66) {
                color = ChangeColorUtil.evaluate((i - 33) / 33f, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            }
            if (66 < i && i <= 100) {
                color = ChangeColorUtil.evaluate((i - 66) / 34f, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
            }

            tvPercent.setText(i + "%");
            llChangeBg.setBackgroundColor(color);

            // The chain ends when the shown value equals mPercent; each step waits 50 ms, so a
            // gauge at 40 takes about 2 seconds to fill.
            if (i != mPercent) {
                Message message = mProgressHandler.obtainMessage();
                message.obj = i + 1;
                mProgressHandler.sendMessageDelayed(message, 50);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending gauge steps and storage-text messages are dropped before the handlers are
        // nulled, and stopThread keeps the worker threads' UI posts from reaching them afterwards.
        mProgressHandler.removeMessages(0, 0);
        mHandler.removeMessages(0);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mProgressHandler.removeCallbacksAndMessages(null);
            mProgressHandler = null;
            mHandler = null;
        }
        stopThread = true;
    }

    /**
     * 列表显示
     */
    private void initListView() {
        int found = packageList.size();
        // Inserts placeholders according to AD.AD_INFO_LIST_SORT; any other value leaves the list
        // as scanned. The loop bound reads the size again after each insert: with 10 scanned
        // entries and value 1, i=0 inserts at 1 (size 11), i=1 at 6 (size 12) and i=2 at 11 (size
        // 13), and i of 3 or more is skipped.
        switch (AD.AD_INFO_LIST_SORT) {
            case 1:
                for (int i=0;i<packageList.size();i++){
                    if (i<3){
                        int adPosition = FIRST_AD_POSITION + (i*ITEMS_PER_AD);
                        if (adPosition < packageList.size()){
                            Package pkg= new Package();
                            pkg.setType(1);
                            pkg.setFile(new File(""));
                            packageList.add(adPosition,pkg);
                        }
                    }
                }
                break;
            case 2:
                // Same positions as case 1, but each placeholder gets type 2.
                for (int i=0;i<packageList.size();i++){
                    if (i<3){
                        int adPosition = FIRST_AD_POSITION + (i*ITEMS_PER_AD);
                        if (adPosition < packageList.size()){
                            Package pkg= new Package();
                            pkg.setType(2);
                            pkg.setFile(new File(""));
                            packageList.add(adPosition,pkg);
                        }
                    }
                }
                break;
            case 3:
                // Up to six placeholders, at 1, 6, 11, 16, 21 and 26 as the size allows, with
                // types alternating from wherever adFlg left off.
                for (int i=0;i<packageList.size();i++){
                    if (i<6){
                        int adPosition = FIRST_AD_POSITION + (i*ITEMS_PER_AD);
                        if (adPosition < packageList.size()){
                            Package pkg= new Package();
                            pkg.setType(adFlg);
                            pkg.setFile(new File(""));
                            if (adFlg==1){
                                adFlg = 2;
                            }else {
                                adFlg = 1;
                            }

                            packageList.add(adPosition,pkg);
                        }
                    }
                }
                break;
                default:

                    break;
        }

        // The count is taken before the placeholders are inserted; the choose hint includes them.
        tvSize.setText("扫描发现"+ found +"个安装包");

        // The adapter is built over packageList itself, so later changes to that list show after
        // notifyDataSetChanged.
        mPackageManageAdapter = new PackageManageAdapter(this, packageList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mPackageManageAdapter);
        mPackageManageAdapter.notifyDataSetChanged();


        // An empty scan keeps the hint visible and sets the no-packages text.
        if (packageList.size() == 0) {
            mTvHint.setText("没有可以清理的安装包");
        } else {
            mTvHint.setVisibility(View.INVISIBLE);
        }
        mTvChooseHint.setText(chooseSize + "/" + packageList.size());

        // The listener reports a row position and its new state; chooseSize moves by one for each
        // report, and the entry at that position records the state.
        mPackageManageAdapter.setListener((position, isCheck) -> {
            for (int i = 0; i < packageList.size(); i++) {
                if (i == position) {
                    if (isCheck) {
                        chooseSize++;
                    } else {
                        chooseSize--;
                    }
                    packageList.get(i).setCheck(isCheck);
                    mTvChooseHint.setText(chooseSize + "/" + packageList.size());
                }
            }
        });
        // From here on, select-all and clean act on the built list.
        mTvQuan.setEnabled(true);
        mCheckboxAllChoose.setEnabled(true);
        mBtnCleanAll.setEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_package;
    }


    /**
     * 扫描根目录下安装包
     */
    class ScanRunnable implements Runnable {
        /**
         * Walks every entry under the external storage root. The result is handed to the UI thread
         * only through message 1, and only if the scan was not stopped; that check runs on the UI
         * thread, where onDestroy stops it and drops the handler.
         */
        public void run() {
            // Starts at the top of external storage; if listFiles returns null, message 1 is never
            // sent and the controls stay disabled.
            File[] files = new File(Environment.getExternalStorageDirectory().toString()).listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
                runOnUiThread(() -> {
                    if (!stopThread) {
                        mHandler.obtainMessage(1).sendToTarget();
                    }
                });
            }
        }

        private void checkFile(File file) {
            // listFiles returns null for a non-directory or on an I/O error, so such entries take
            // the file branch.
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
            } else {
                if (file.isFile()) {
                    // Compares the suffix from the last dot, case-sensitively: "game.apk" and
                    // "a.b.apk" match, while "game.APK" and a name without a dot do not.
                    int idx = file.getName().lastIndexOf(".");
                    if ((idx > -1) && (idx < file.getName().length())) {
                        if (!stopThread) {
                            if (file.getName().substring(idx, file.getName().length()).equals(packages[0])) {
                                Package pkg = new Package();
                                pkg.setCheck(false);
                                pkg.setFile(file);
                                // Runs on the scan thread; the list reaches the UI only after the
                                // whole walk has finished.
                                packageList.add(pkg);
                            }
                        }
                    }
                }
            }
        }
    }


    @OnClick({R.id.btn_cleanAll, R.id.iv_back,R.id.checkbox_all_choose,R.id.tv_quan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cleanAll:

                // Deletion starts only after the user confirms in the dialog, and the file work
                // then runs off the main thread.
                if (chooseSize > 0) {
                    new DeleteDialog(this, "删除" + chooseSize + "个文件？", new DeleteDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            new Thread(() -> deleteFile())
                                    .start();
                        }
                    }).show();
                } else {
                    Toast.makeText(this, "请选择要清理的安装包", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.checkbox_all_choose:
            case R.id.tv_quan:
                // Select-all flips on isAllChoose, not on the box's own state, and sets the box
                // explicitly because clicking a CheckBox has already toggled it. Selecting counts
                // every entry, placeholders included.
                chooseSize = 0;
                if (isAllChoose) {
                    isAllChoose = false;
                    mCheckboxAllChoose.setChecked(false);
                    for (int i = 0; i < packageList.size(); i++) {
                        packageList.get(i).setCheck(false);
                    }
                } else {
                    isAllChoose = true;
                    mCheckboxAllChoose.setChecked(true);
                    for (int i = 0; i < packageList.size(); i++) {
                            packageList.get(i).setCheck(true);
                            chooseSize++;
                    }
                }
                mTvChooseHint.setText(chooseSize + "/" + packageList.size());
                mPackageManageAdapter.notifyDataSetChanged();
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 删除选中的安装包. The files go on this worker thread; the rows leave the list on the UI thread
     * with message 2, unless the screen was destroyed meanwhile.
     */
    final void deleteFile() {
        ArrayList<Package> removeList = new ArrayList<>();
        // Runs on the delete thread over the shared list; each checked entry's file is deleted,
        // and the entry is collected for message 2.
        for (int i = 0; i < packageList.size(); i++) {
            Package pkg = packageList.get(i);
            if (pkg.isCheck()) {
                pkg.getFile().delete();
                removeList.add(pkg);
            }
        }
        runOnUiThread(() -> {
            if (!stopThread) {
                // Message 2 is delayed 3 s, so the rows and the done toast appear that long after
                // the files are deleted.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(2, removeList), 3000);
            }
        });
    }
}
