/*
 * Declares a marker annotation for fields that has no members. It lives only in source, so nothing
 * can read it at run time.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)// 注解保留的时间,此处是源码保留
@Target({
        ElementType.FIELD
})// 注解可以注解的位置,此处可以用于字段属性
public @interface SourceFieldMarker {

}
