package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//fields and methods
@Target({ElementType.FIELD, ElementType.METHOD})
//visible for runtime
@Retention(RetentionPolicy.RUNTIME)
public @interface Hide {
}
