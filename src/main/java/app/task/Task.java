package app.task;

/**
 * Work yielding a TResult that can be cancelled and reports completion.
 */
public interface Task<TResult> {

    /**
     * 取消任务
     */
    public void cancel();

    /**
     * 任务完成后置回调
     *
     * @param continuation 成功失败回调
     */
    public void onComplete(TaskCallback<TResult> continuation);

}
