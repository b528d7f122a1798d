/*
 * Names the Hpub component type; it adds nothing to HpubBaseComponent.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.hpubreader.HpubBaseComponent;

public interface HpubComponent extends HpubBaseComponent {

}
