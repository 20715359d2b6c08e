package windowinsets;

import android.view.Window;

/**
 * API 35 on (edge to edge): as API 30.
 */
public class Api35WindowController extends Api30WindowController {
    /**
     * Adds no behaviour; every call goes to the API 30 controller.
     */
    public Api35WindowController(Window window, WindowInsetsHelper insetsHelper) {
        super(window, insetsHelper);
    }
}
