package cn.sh.chineseall.framework.queue.core.consumer;

import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  队列目标地址
 *
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface QueueDestination {

    /**
     * 队列消息系统
     *
     * @return
     */
    QueueSystem system();

    /**
     * 默认 primary
     * @return
     */
    String connectionName() default "primary";

    /**
     * 队列
     * @return
     */
    String queue();

}
