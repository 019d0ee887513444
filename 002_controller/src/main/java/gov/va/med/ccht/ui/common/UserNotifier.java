package gov.va.med.ccht.ui.common;

import org.springframework.stereotype.Component;

/**
 * Notifies users from the screens; the controllers hold it for that.
 */
@Component
public class UserNotifier {
}
