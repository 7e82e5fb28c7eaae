// Stand-in for the Huawei task library (com.huawei.hmf:tasks), which the registry does not serve:
// told when a Task completes.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
