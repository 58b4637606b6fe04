/*
 * Marks a field or method whose field should receive a message producer. By default it uses the
 * AMQ system and the connection named primary. queue has no default, so it must always be given.
 */
package cn.sh.chineseall.framework.queue.core.producer;

import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AlphaQueueProducer {

    /**
     * select the {@code QueueSystem}
     */
    QueueSystem system() default QueueSystem.AMQ;

    /**
     * name of the {@code ConnectionConfig} to use
     */
    String connectionName() default "primary";

    String queue();

    // When false, the injector ignores the field and leaves it unset.
    boolean enabled() default true;
}
