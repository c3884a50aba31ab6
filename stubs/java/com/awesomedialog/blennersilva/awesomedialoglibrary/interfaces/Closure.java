// Stand-in for AwesomeDialog's button action (see AwesomeDialogBuilder).
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
