/*
 * Helpers for system pickers and small menus. Two methods assemble document-picker intents that
 * start at shared storage. One registers an activity-result callback on a fragment that reads the
 * returned URI on success. Two more build and show a five-item popup menu and a three-item list
 * dialog.
 */
package com.dranenex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.constant.GlobalConstans;

public class ComponentUtil {


    public static void importFile(){
        // The initial folder is read from shared preferences under the effect-config key, with the
        // primary external storage root URI as the fallback when nothing is stored.
        String effectConfigInitFolder = SPStaticUtils.getString(GlobalConstans.effectConfigInitFolderKey, "content://com.android.externalstorage.documents/document/primary%3A");

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted, and only one file can be picked because multiple selection is
        // off.
        intent.setType("*/*");
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(effectConfigInitFolder));

    }

    /**
     * 初始化ActivityResultLauncher回调
     */
    public static void initLauncher(Fragment fragment) {
        // Registration is only allowed before the fragment moves past creation; a later call
        // throws IllegalStateException.
        fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), ComponentUtil::handleActivityResult
        );

    }

    //接收返回调用
    private static void handleActivityResult(ActivityResult result) {
        // Only RESULT_OK results are read, and the picked document's URI comes from the returned
        // intent's data.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Uri uri = data.getData();
        }
    }




    public static void test1(){

        // Builds a folder-tree picker at the same storage root, with read, write and persistable
        // grants requested for the chosen tree.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse("content://com.android.externalstorage.documents/document/primary%3A"));
        intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        );

    }


    public static void showPopup(Context context, View view) {

        // The popup is anchored to the given view and aligned to its right edge.
        PopupMenu popup = new PopupMenu(context, view, Gravity.RIGHT);
        // Item ids 0 to 4 match their order values, and the click listener branches on these ids.
        popup.getMenu().add(Menu.NONE, 0,
                0, "play");
        popup.getMenu().add(Menu.NONE, 1,
                1, "add to play queue");
        popup.getMenu().add(Menu.NONE, 2,
                2, "add to list");
        popup.getMenu().add(Menu.NONE, 3,
                3, "edit");
        popup.getMenu().add(Menu.NONE, 4,
                4, "delete");

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==0){

                } else if(item.getItemId()==1){

                } else if(item.getItemId()==2){

                } else if(item.getItemId()==3){

                } else if(item.getItemId()==4){

                }
                return false;
            }
        });

        popup.show();
    }

    public static void showDialog(Context context) {


        //对话框（三个选项）
        final String[] items = { "选项1", "选项2", "选项3" };
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(context);
        listDialog.setTitle("选择一个选项");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which 下标从0开始

            }
        });
        // Choosing a list item dismisses the dialog by default.
        listDialog.create().show();

    }

}
