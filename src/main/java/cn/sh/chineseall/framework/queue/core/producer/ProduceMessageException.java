/*
 * Unchecked exception for failures while producing a message; its four constructors mirror
 * RuntimeException's, so callers need not declare it.
 */
package cn.sh.chineseall.framework.queue.core.producer;

public class ProduceMessageException extends RuntimeException {

    private static final long serialVersionUID = 1614317232250119458L;

    public ProduceMessageException() {
    }

    public ProduceMessageException(String message) {
        super(message);
    }

    public ProduceMessageException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProduceMessageException(Throwable cause) {
        super(cause);
    }

}
