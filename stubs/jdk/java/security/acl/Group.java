/*
 * Stand-in for java.security.acl.Group, which JDK 14 removed: the interface as Java 8 has it, so
 * that the JAAS login module and MyGroup load on a newer JDK. Compiled apart and patched into
 * java.base (see pom.xml).
 */
package java.security.acl;

import java.security.Principal;
import java.util.Enumeration;

public interface Group extends Principal {

	boolean addMember(Principal user);

	boolean removeMember(Principal user);

	boolean isMember(Principal member);

	Enumeration<? extends Principal> members();
}
