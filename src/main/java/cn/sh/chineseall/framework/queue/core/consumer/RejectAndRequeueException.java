/*
 * Unchecked exception a listener throws from onMessage to ask for the message to be put back on
 * the queue; its constructors pass message and cause straight to RuntimeException.
 */
package cn.sh.chineseall.framework.queue.core.consumer;

/**
 * Reject And Requeue Exception
 * 是个 RuntimeException
 *  可以将抛出异常的消息，放回队列中 千万小心使用
 *
 */
public class RejectAndRequeueException extends RuntimeException {
    private static final long serialVersionUID = 1617164286217751078L;

    public RejectAndRequeueException() {
    }

    public RejectAndRequeueException(String message) {
        super(message);
    }

    public RejectAndRequeueException(String message, Throwable cause) {
        super(message, cause);
    }

    public RejectAndRequeueException(Throwable cause) {
        super(cause);
    }
}
