#!/usr/bin/env bash
# Starts the real Open vSwitch in userspace, with a switch s1 (ports s1-eth1, s1-eth2) standing in
# for the emulated network the program is used with. Run as root; safe to run again.
# The default paths matter: sudo drops the environment, so ovs-vsctl under sudo only finds the
# default socket.
set -euo pipefail
mkdir -p /etc/openvswitch /var/run/openvswitch /var/log/openvswitch
[ -f /etc/openvswitch/conf.db ] || ovsdb-tool create /etc/openvswitch/conf.db /usr/share/openvswitch/vswitch.ovsschema
pgrep -x ovsdb-server >/dev/null || ovsdb-server --remote=punix:/var/run/openvswitch/db.sock --pidfile --detach --log-file
ovs-vsctl --no-wait init
pgrep -x ovs-vswitchd >/dev/null || ovs-vswitchd --pidfile --detach --log-file
ovs-vsctl --may-exist add-br s1 -- set bridge s1 datapath_type=netdev
ovs-vsctl --may-exist add-port s1 s1-eth1 -- --may-exist add-port s1 s1-eth2
ovs-vsctl show
