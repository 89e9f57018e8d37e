/*
 * STAND-IN for the storage chooser library (com.codekidlabs.storagechooser), which no registry
 * here serves. It has only what the app calls: a small folder picker made of AlertDialogs. The
 * first dialog offers the device's storage (with its free space when the memory bar is on); the
 * next lists the folders of the folder shown ("..", goes up), opens one on a tap, makes a new one,
 * and Select hands the shown folder's path to the OnSelectListener.
 */
package com.codekidlabs.storagechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Unlike the library, whose chooser lists the device's storage volumes, this picker offers only
 * Environment.getExternalStorageDirectory() as its one storage entry, and that folder is also the
 * top: open() adds no ".." entry there, so browsing never climbs above it.
 */
public class StorageChooser {

    /*
    * Variables
    * */
    private Builder config;
    private OnSelectListener onSelectListener;
    private File root = Environment.getExternalStorageDirectory();

    StorageChooser(Builder config) {
        this.config = config;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void show() {
        String heading = config.content.overviewHeading;
        if (config.memoryBar) {
            heading += "\n" + Formatter.formatFileSize(config.activity, root.getFreeSpace()) + " / "
                    + Formatter.formatFileSize(config.activity, root.getTotalSpace());
        }
        paint(new AlertDialog.Builder(config.activity)
                .setCustomTitle(title(heading))
                .setItems(new CharSequence[]{config.content.internalStorageText}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (config.customPath) {
                            open(root);
                        } else {
                            select(root);
                        }
                    }
                })
                .setNegativeButton(config.content.cancelLabel, null)
                .show());
    }

    /**
     * Lists the folders of dir (and its files when the type is not "dir"); ".." leads up.
     */
    private void open(final File dir) {
        final ArrayList<File> entries = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        if (!dir.equals(root) && dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory() || !"dir".equals(config.type)) {
                    entries.add(file);
                    names.add(file.getName());
                }
            }
        }
        paint(new AlertDialog.Builder(config.activity)
                .setCustomTitle(title(dir.getAbsolutePath()))
                .setItems(names.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (entries.get(which).isDirectory()) {
                            open(entries.get(which));
                        } else {
                            select(entries.get(which));
                        }
                    }
                })
                .setPositiveButton(config.content.selectLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(dir);
                    }
                })
                .setNeutralButton(config.content.newFolderLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        newFolder(dir);
                    }
                })
                .setNegativeButton(config.content.cancelLabel, null)
                .show());
    }

    private void newFolder(final File dir) {
        final EditText input = new EditText(config.activity);
        final AlertDialog dialog = new AlertDialog.Builder(config.activity)
                .setCustomTitle(title(config.content.newFolderLabel))
                .setView(input)
                .setPositiveButton(config.content.createLabel, null)
                .setNegativeButton(config.content.cancelLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(dir);
                    }
                })
                .show();
        paint(dialog);
        // Set after show so an empty name keeps the dialog open with the error on the field.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = input.getText().toString().trim();
                if (name.equals("")) {
                    input.setError(config.content.textfieldErrorText);
                    return;
                }
                boolean created = new File(dir, name).mkdirs();
                Toast.makeText(config.activity, created ? config.content.folderCreatedToastText
                        : config.content.folderErrorToastText, Toast.LENGTH_LONG).show();
                dialog.dismiss();
                open(dir);
            }
        });
    }

    private void select(File file) {
        if (onSelectListener != null) {
            onSelectListener.onSelect(file.getAbsolutePath());
        }
    }

    private TextView title(String text) {
        TextView title = new TextView(config.activity);
        int padding = (int) (16 * config.activity.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(18);
        title.setText(text);
        title.setBackgroundColor(config.theme.scheme[Theme.HEADER_BACKGROUND]);
        title.setTextColor(config.theme.scheme[Theme.HEADER_TEXT]);
        return title;
    }

    private void paint(AlertDialog dialog) {
        if (dialog.getListView() != null) {
            dialog.getListView().setBackgroundColor(config.theme.scheme[Theme.LIST_BACKGROUND]);
        }
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextColor(config.theme.scheme[Theme.BUTTON_TEXT]);
            }
        }
    }

    public interface OnSelectListener {
        void onSelect(String path);
    }

    /**
     * Colours of the picker, in the order of the index constants below.
     */
    public static class Theme {
        static final int HEADER_BACKGROUND = 0, HEADER_TEXT = 1, LIST_BACKGROUND = 2, BUTTON_TEXT = 3;

        int[] scheme;

        public Theme(Context context) {
        }

        public void setScheme(int[] scheme) {
            this.scheme = scheme;
        }
    }

    public static class Builder {
        Activity activity;
        boolean memoryBar, customPath;
        Theme theme;
        Content content;
        String type;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * The picker here is made of dialogs of the activity, so it needs no fragment manager.
         */
        public Builder withFragmentManager(FragmentManager fragmentManager) {
            return this;
        }

        public Builder withMemoryBar(boolean memoryBar) {
            this.memoryBar = memoryBar;
            return this;
        }

        public Builder allowCustomPath(boolean customPath) {
            this.customPath = customPath;
            return this;
        }

        public Builder setTheme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Only one folder is ever chosen here, so this has nothing to turn off.
         */
        public Builder disableMultiSelect() {
            return this;
        }

        public Builder withContent(Content content) {
            this.content = content;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public StorageChooser build() {
            return new StorageChooser(this);
        }
    }
}
