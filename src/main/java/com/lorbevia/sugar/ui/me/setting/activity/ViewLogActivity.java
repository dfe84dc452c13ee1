/*
 * Lists the files in the crash log directory and lets the user read or delete them. The directory
 * is scanned on a worker thread, and the names and absolute paths are added to two parallel lists
 * on the main thread. The adapter shows the names, and one position indexes both lists. A tap
 * reads the file into a dialog, and a long press offers to delete it.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.storage.FilePaths;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ThreadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class ViewLogActivity extends BaseActivity {
  @BindView(R.id.list_view)
  ListView listView;

  /**
   * logNames and logPaths hold their entries at the same positions, so every change must update
   * both.
   */
  private List<String> logNames;
  private List<String> logPaths;
  private ArrayAdapter<String> logAdapter;
  private Unbinder unbinder;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_view_log;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    logNames = new ArrayList<>();
    logPaths = new ArrayList<>();

    logAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, logNames);
  }

  @Override
  protected void initEvents() {
    unbinder = ButterKnife.bind(this);
    StatusBarUtils.addStatusBarPadding(this, listView);

    listView.setAdapter(logAdapter);
    listView.setOnItemClickListener(this::onItemClick);
    listView.setOnItemLongClickListener(this::onItemLongClick);
  }

  private void onItemClick(AdapterView parent, View view, int position, long id) {
    // The file is read line by line on the main thread.
    showLogContent(new File(logPaths.get(position)));
  }

  /**
   * Returning true consumes the long press, so the normal item click does not fire as well.
   */
  private boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.setMessage("delete this log file ?");
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "delete", (di, which)
        -> deleteLogFile(position, di, which));
    dialog.show();
    return true;
  }

  @Override
  protected void loadData() {
    ThreadManager.getInstance().execute(this::loadLogFiles);
  }

  private void loadLogFiles() {
    File dir = new File(FilePaths.getCrashLogDir());
    // A missing directory leaves the list empty. The lists the adapter reads change on the main
    // thread only.
    if (dir.exists()) {
      File[] logFiles = dir.listFiles();
      runOnUiThread(() -> {
        for (File logFile : logFiles) {
          logNames.add(logFile.getName());
          logPaths.add(logFile.getAbsolutePath());
        }
        if (logAdapter != null) {
          logAdapter.notifyDataSetChanged();
        }
      });
    }
  }

  private void deleteLogFile(int position, DialogInterface dialog, int which) {
    File log = new File(logPaths.get(position));
    log.delete();
    // Both lists drop the same position to keep names and paths aligned.
    logPaths.remove(position);
    logNames.remove(position);
    logAdapter.notifyDataSetChanged();
  }

  private void showLogContent(File file) {
    try {
      BufferedReader reader = new BufferedReader(new FileReader(file));

      StringBuilder builder = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        // Each line is joined back with a newline, so the shown text ends with one even if the
        // file does not.
        builder.append(line).append("\n");
      }
      AlertDialog dialog = new AlertDialog.Builder(this).create();
      dialog.setMessage(builder.toString());
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }
}
