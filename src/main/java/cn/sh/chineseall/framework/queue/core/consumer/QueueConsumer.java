package cn.sh.chineseall.framework.queue.core.consumer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Queue Consumer
 *
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface QueueConsumer {

    /**
     * 队列地址
     * @return
     */
    QueueDestination destination();

    /**
     * 并发消费者数量
     *
     * @return int
     */
    int concurrentConsumers() default 1;

    /**
     * 启用/禁用监听
     *
     * @return boolean
     */
    boolean enabled() default true;

}
