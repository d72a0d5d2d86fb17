/*
 * Lets screen fragments wire their views by naming convention through reflection. A subclass
 * inflates mFragView and then passes itself to initAnnotation. For each annotated member,
 * initAnnotation looks up the resource id with the member's name: bindView fields receive the view
 * found, and onClick methods become click listeners. mFragView must be set and the fragment
 * attached to an activity before the call, because lookups go through both.
 */
package com.example.dildar.myapplication;

import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.Toast;

import com.example.dildar.myapplication.Files.bindView;
import com.example.dildar.myapplication.Files.onClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base fragment of the app's screens. Subclasses inflate mFragView and call initAnnotation, which
 * binds their @bindView fields and @onClick methods to the views whose ids have the same names.
 */
public class ParentFragment extends AppCompatDialogFragment {
    public View mFragView;

    public void initAnnotation(final Object object) {
        // getFields returns only public fields, inherited ones included, so a bindView field must
        // be public to be bound.
        for (Field field : object.getClass().getFields()) {
            if (field.isAnnotationPresent(bindView.class)) {
                try {
                    field.set(object, mFragView.findViewById(viewId(field.getName())));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Only public methods are seen here, and invoke passes no arguments, so a handler must be
        // public and take no parameters.
        for (final Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(onClick.class)) {
                mFragView.findViewById(viewId(method.getName())).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            method.invoke(object);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            // A handler's own exception arrives wrapped in
                            // InvocationTargetException; rethrowing its cause keeps the handler's
                            // error as the reported failure.
                            throw new RuntimeException(e.getCause());
                        }
                    }
                });
            }
        }
    }

    private int viewId(String name) {
        // Names are resolved as id resources of the app's own package.
        return getResources().getIdentifier(name, "id", getActivity().getPackageName());
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
