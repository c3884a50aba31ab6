// Stand-in for AwesomeDialog (com.awesomedialog.blennersilva.awesomedialoglibrary), which is not
// served: the action run by a dialog button. Written from the app's calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
