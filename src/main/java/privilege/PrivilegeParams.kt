/*
 * Holds the PrivilegeRepository passed to code that needs it.
 */
package privilege

import app.privilege.PrivilegeRepository

class PrivilegeParams(
        val privilegeRepository: PrivilegeRepository)
