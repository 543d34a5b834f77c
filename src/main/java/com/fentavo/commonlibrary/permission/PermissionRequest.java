/*
 * Collects permission names into a builder. It checks each name against the context once request
 * is called. Names still missing are passed to a headless fragment added to the activity, and the
 * fragment reports back to the same callback and then removes itself.
 */
package com.fentavo.commonlibrary.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: PermissionRequest.with(activity).permissions(...).request(callback).
 * Those already granted are answered at once; the others go through the system dialog, by an
 * invisible fragment that receives the result.
 */
public class PermissionRequest {

    private final Context context;
    /**
     * Kept in call order with duplicates, so a name passed twice is checked twice and appears
     * twice in the lists given to the callback.
     */
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequest(Context context) {
        this.context = context;
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public PermissionRequest permissions(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * Same as permissions; both forms add to one list.
     */
    public PermissionRequest permission(String... names) {
        return permissions(names);
    }

    /**
     * An empty permission list counts as fully granted and reports hasPermission with an empty
     * list and all true.
     */
    public void request(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // Passes a copy of every requested name, not just a subset, with all true.
            callback.hasPermission(new ArrayList<>(permissions), true);
        } else if (context instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            // Set directly on the instance before the transaction. These fields are not saved with
            // the fragment's state.
            fragment.asked = missing.toArray(new String[0]);
            fragment.callback = callback;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
        } else {
            callback.noPermission(missing, false);
        }
    }

    /**
     * The app's page in the system settings, where refused permissions can be granted.
     */
    public static void goToSettings(Context context, List<String> denied) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class RequestFragment extends Fragment {
        String[] asked;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment rebuilt by the system, for example after process death, has no asked
            // array or callback, so it removes itself instead of asking.
            if (asked == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The request code is fixed at 1; the answer arrives in this fragment's
            // onRequestPermissionsResult.
            requestPermissions(asked, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            // names and results are parallel arrays from the platform, read with one index.
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    // A denied name whose rationale check is false will no longer get the dialog;
                    // any one such name sets quick for the whole denied list.
                    quick |= !shouldShowRequestPermissionRationale(names[i]);
                }
            }
            // Removed before the callbacks run, so the fragment is gone whatever a callback does.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // For example, asking A and B with A granted and B denied gives hasPermission([A],
            // false), then noPermission([B], quick). Empty result arrays, which the platform sends
            // when the request is interrupted, give hasPermission with an empty list and all true.
            if (!granted.isEmpty() || denied.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.noPermission(denied, quick);
            }
        }
    }
}
