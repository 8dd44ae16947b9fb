// Stand-in for the design library's FloatingActionButton, which no registry here serves: a
// platform Button, inflatable from XML, that shows its text and tint.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The real one is an ImageButton.
 */
public class FloatingActionButton extends Button {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
